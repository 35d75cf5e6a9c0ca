package com.norvinex.learn.bean;

import java.io.Serializable;

/**
 * One sign-up field a goods order asks for; code names the field, isRequired 1: must be filled.
 * Not a BaseBean: its code is a field name.
 */
public class GoodsEnrollBean implements Serializable {

    private String code;
    private String name;
    private int isRequired;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }
}

/*
 * Holds one delivery address as receiver, phone and a province, city, area and particulars split,
 * plus two int flags. The class is both the response wrapper and the payload: the outer instance
 * carries the saved address in data, and the address fields are read from getData(), not from the
 * wrapper.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * One delivery address. The add endpoint answers with the saved address in data.
 */
public class AddressDetailBean extends BaseBean {

    /**
     * The nested address; getData() returns null until it is set.
     */
    private AddressDetailBean data;
    /**
     * id is an int, so an address without one reads as 0.
     */
    private int id;
    private String receiver;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String particulars;
    /**
     * isDefault and isCurrent are int flags, not booleans; an unset flag reads 0.
     */
    private int isDefault;
    private int isCurrent;

    public AddressDetailBean getData() {
        return data;
    }

    public void setData(AddressDetailBean data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }
}

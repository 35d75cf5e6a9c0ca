/*
 * Envelope whose data holds the address list. getData() returns null when data was never set, so
 * check it before iterating.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * The user's addresses.
 */
public class MineAddressBean extends BaseBean {

    private List<AddressDetailBean> data;

    public List<AddressDetailBean> getData() {
        return data;
    }

    public void setData(List<AddressDetailBean> data) {
        this.data = data;
    }
}

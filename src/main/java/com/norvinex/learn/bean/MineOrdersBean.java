/*
 * Envelope for one page of orders: the list lives in data, which stays null if never set, so
 * callers check it first.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * One page of the user's orders.
 */
public class MineOrdersBean extends BaseBean {

    private List<OrderBean> data;

    public List<OrderBean> getData() {
        return data;
    }

    public void setData(List<OrderBean> data) {
        this.data = data;
    }
}

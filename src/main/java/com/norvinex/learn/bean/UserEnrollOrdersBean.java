/*
 * Wraps a list of EnrollOrderBean under data; the setter stores, and the getter returns, the same
 * list reference.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

public class UserEnrollOrdersBean extends BaseBean {

    private List<EnrollOrderBean> data;

    public List<EnrollOrderBean> getData() {
        return data;
    }

    public void setData(List<EnrollOrderBean> data) {
        this.data = data;
    }
}

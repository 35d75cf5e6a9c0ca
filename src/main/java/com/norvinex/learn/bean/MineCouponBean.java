/*
 * Response holder for a list of coupons, each a CouponIndexBean; the list is null until setData
 * runs.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

public class MineCouponBean extends BaseBean {

    private List<CouponIndexBean> data;


    public List<CouponIndexBean> getData() {
        return data;
    }

    public void setData(List<CouponIndexBean> data) {
        this.data = data;
    }
}

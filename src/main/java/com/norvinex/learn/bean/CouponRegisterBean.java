/*
 * Response holder that extends BaseBean and carries a single CouponIndexBean in its data field,
 * which is null until set.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

public class CouponRegisterBean extends BaseBean {

    /**
     * 优惠券
     */
    private CouponIndexBean data;

    public CouponIndexBean getData() {
        return data;
    }

    public void setData(CouponIndexBean data) {
        this.data = data;
    }
}

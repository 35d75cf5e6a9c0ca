package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Result of receiving a coupon; only code and message are read.
 */
public class ResultCouponBean extends BaseBean {
}

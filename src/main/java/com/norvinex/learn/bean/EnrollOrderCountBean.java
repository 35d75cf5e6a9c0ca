/*
 * Holds counts of enrollment orders: paid, refunded, unpaid and the total, plus a data field of
 * its own type that wraps the counts one level down. The counts are stored as given and nothing
 * checks that they sum to totalCount; in the sample, 1 paid plus 1 unpaid plus 0 refunded matches
 * its total of 2.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

public class EnrollOrderCountBean extends BaseBean {

    /**
     * 支付成功数
     * payCount : 1
     * 退款数量
     * refundCount : 0
     * 总订单数
     * totalCount : 2
     * 未支付订单数
     * unpaidCount : 1
     */

    private int payCount;
    private int refundCount;
    private int totalCount;
    private int unpaidCount;
    private EnrollOrderCountBean data;

    public int getPayCount() {
        return payCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getUnpaidCount() {
        return unpaidCount;
    }

    public void setUnpaidCount(int unpaidCount) {
        this.unpaidCount = unpaidCount;
    }

    public EnrollOrderCountBean getData() {
        return data;
    }

    public void setData(EnrollOrderCountBean data) {
        this.data = data;
    }
}

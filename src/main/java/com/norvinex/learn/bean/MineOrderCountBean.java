/*
 * Holds order counts by state, paid, pending, awaiting payment and processed, with a total, plus a
 * data field of its own type so an outer instance can wrap the counts. The counts are stored as
 * given and nothing here checks that the states add up to totalCount; in the sample all five are
 * 0.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

public class MineOrderCountBean extends BaseBean {

    /**
     * payedCount : 0    以支付数
     * pendingCount : 0  处理中
     * prepayCount : 0   待支付
     * processedCount : 0  已处理
     * totalCount : 0      总数
     */

    private int payedCount;
    private int pendingCount;
    private int prepayCount;
    private int processedCount;
    private int totalCount;
    /**
     * Inner counts; null until setData runs, so reading counts through getData needs a null check.
     */
    private MineOrderCountBean data;

    public MineOrderCountBean getData() {
        return data;
    }

    public void setData(MineOrderCountBean data) {
        this.data = data;
    }

    public int getPayedCount() {
        return payedCount;
    }

    public void setPayedCount(int payedCount) {
        this.payedCount = payedCount;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getPrepayCount() {
        return prepayCount;
    }

    public void setPrepayCount(int prepayCount) {
        this.prepayCount = prepayCount;
    }

    public int getProcessedCount() {
        return processedCount;
    }

    public void setProcessedCount(int processedCount) {
        this.processedCount = processedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

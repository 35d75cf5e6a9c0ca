/*
 * Response holder carrying one MineNoticeBean in its data field, which is null until set.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

public class NoticeDetailBean extends BaseBean {
    private MineNoticeBean data;

    public MineNoticeBean getData() {
        return data;
    }

    public void setData(MineNoticeBean data) {
        this.data = data;
    }
}

package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Number of unread notices in data.
 */
public class NoticeCountBean extends BaseBean {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}

package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Broadcast status of a live; status 2: live now.
 */
public class LiveStatusBean extends BaseBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

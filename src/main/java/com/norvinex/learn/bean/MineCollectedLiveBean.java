/*
 * Envelope for collected lives: the list lives in data, which stays null if never set, so callers
 * check it first.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * One page of collected lives.
 */
public class MineCollectedLiveBean extends BaseBean {

    private List<LiveBean> data;

    public List<LiveBean> getData() {
        return data;
    }

    public void setData(List<LiveBean> data) {
        this.data = data;
    }
}

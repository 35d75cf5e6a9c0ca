/*
 * Envelope for collected goods: the list lives in data, which stays null if never set, so callers
 * check it first.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * One page of collected goods.
 */
public class MineCollectedGoodsBean extends BaseBean {

    private List<GoodsBean> data;

    public List<GoodsBean> getData() {
        return data;
    }

    public void setData(List<GoodsBean> data) {
        this.data = data;
    }
}

package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * One page of goods of a category or of a coupon.
 */
public class CategoryGoodsBean extends BaseBean {

    private List<GoodsBean> data;

    public List<GoodsBean> getData() {
        return data;
    }

    public void setData(List<GoodsBean> data) {
        this.data = data;
    }
}

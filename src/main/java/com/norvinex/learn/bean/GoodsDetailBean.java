/*
 * Response holder that carries one GoodsBean in its data field, set and read as is.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

public class GoodsDetailBean extends BaseBean {
    private GoodsBean data;

    public GoodsBean getData() {
        return data;
    }

    public void setData(GoodsBean data) {
        this.data = data;
    }
}

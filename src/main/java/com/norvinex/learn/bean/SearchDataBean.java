/*
 * Holds search page content, a list of live sessions and a list of hot goods, with a self-typed
 * data field so an outer instance wraps the inner one that holds them; both lists are null until
 * set.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

public class SearchDataBean extends BaseBean {

    /**
     * hot : []
     * live : []
     */

    private SearchDataBean data;
    private List<LiveBean> live;
    private List<GoodsBean> hot;

    public SearchDataBean getData() {
        return data;
    }

    public void setData(SearchDataBean data) {
        this.data = data;
    }

    public List<LiveBean> getLive() {
        return live;
    }

    public void setLive(List<LiveBean> live) {
        this.live = live;
    }

    public List<GoodsBean> getHot() {
        return hot;
    }

    public void setHot(List<GoodsBean> hot) {
        this.hot = hot;
    }
}

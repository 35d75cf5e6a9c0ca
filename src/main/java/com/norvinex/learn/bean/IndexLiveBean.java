package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * The lives shown on the home page.
 */
public class IndexLiveBean extends BaseBean {

    private List<LiveBean> data;

    public List<LiveBean> getData() {
        return data;
    }

    public void setData(List<LiveBean> data) {
        this.data = data;
    }
}

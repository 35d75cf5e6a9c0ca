package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Plain result shared by many endpoints; data is a yes/no answer where one is given.
 */
public class ResultBean extends BaseBean {

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}

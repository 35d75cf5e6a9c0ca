/*
 * Envelope whose data lists the matching titles as plain Strings; data is null when never set.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * Titles matching a search text.
 */
public class SearchTitleBean extends BaseBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}

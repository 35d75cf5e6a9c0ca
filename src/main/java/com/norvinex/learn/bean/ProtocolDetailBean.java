/*
 * Wraps one protocol: the outer instance is the envelope, and its data holds the title and
 * content, both plain Strings that are null when unset.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * A purchase protocol. It holds a nested instance of itself in data.
 */
public class ProtocolDetailBean extends BaseBean {

    private ProtocolDetailBean data;
    private String title;
    /**
     * content is stored as given, with no formatting applied here.
     */
    private String content;

    public ProtocolDetailBean getData() {
        return data;
    }

    public void setData(ProtocolDetailBean data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

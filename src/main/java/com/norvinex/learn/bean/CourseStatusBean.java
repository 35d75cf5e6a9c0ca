package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Whether a course may still be studied; data: 0 yes, 1 taken off sale, 2 refunded.
 */
public class CourseStatusBean extends BaseBean {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}

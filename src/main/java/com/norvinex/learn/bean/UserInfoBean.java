/*
 * Data holder for a response that pairs the user's profile, reusing UserBean.DataBean, with one
 * enrollment record. Both sit inside the nested DataBean under data, and all access goes through
 * plain getters and setters.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * The user and the current enrollment.
 */
public class UserInfoBean extends BaseBean {

    /**
     * Null until set, so getData() can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The user info and the enrollment, which may be null.
     */
    public static class DataBean extends BaseBean {
        private UserBean.DataBean info;
        private UserEnrollBean enroll;

        public UserBean.DataBean getInfo() {
            return info;
        }

        public void setInfo(UserBean.DataBean info) {
            this.info = info;
        }

        public UserEnrollBean getEnroll() {
            return enroll;
        }

        public void setEnroll(UserEnrollBean enroll) {
            this.enroll = enroll;
        }
    }
}

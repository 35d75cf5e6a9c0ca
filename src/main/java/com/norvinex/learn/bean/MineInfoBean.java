/*
 * Reuses UserBean.DataBean as its payload, so the mine info and the login user share one set of
 * user fields.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * The mine tab's user info.
 */
public class MineInfoBean extends BaseBean {

    private UserBean.DataBean data;

    public UserBean.DataBean getData() {
        return data;
    }

    public void setData(UserBean.DataBean data) {
        this.data = data;
    }
}

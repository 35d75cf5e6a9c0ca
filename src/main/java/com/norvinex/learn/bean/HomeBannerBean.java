/*
 * One class serves both as the response, which reads its banners from data, and as each banner in
 * that list, where activityMobileCover is the field set per banner.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * One home banner; the response holds the list in data.
 */
public class HomeBannerBean extends BaseBean {

    private List<HomeBannerBean> data;
    private String activityMobileCover;

    public List<HomeBannerBean> getData() {
        return data;
    }

    public void setData(List<HomeBannerBean> data) {
        this.data = data;
    }

    public String getActivityMobileCover() {
        return activityMobileCover;
    }

    public void setActivityMobileCover(String activityMobileCover) {
        this.activityMobileCover = activityMobileCover;
    }
}

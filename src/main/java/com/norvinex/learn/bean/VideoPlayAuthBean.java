/*
 * Data holder pairing a video id with its play auth string, both inside the nested DataBean under
 * data; the values are stored as received and never checked here.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Play auth of a video.
 */
public class VideoPlayAuthBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The video id and its play auth.
     */
    public static class DataBean extends BaseBean {
        private String videoId;
        /**
         * Kept as an opaque string; the class neither parses nor validates it.
         */
        private String playAuth;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getPlayAuth() {
            return playAuth;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }
    }
}

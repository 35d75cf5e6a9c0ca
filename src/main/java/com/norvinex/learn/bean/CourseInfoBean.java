/*
 * Holds a single course's details for both course kinds. The outer bean wraps one DataBean, which
 * carries the descriptive fields plus either chapterDatas for a video course or liveBroadCasts for
 * a live one. Counts and time bounds are stored as received, not derived from those lists.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A course with its chapters (video course) or live sessions (live course).
 */
public class CourseInfoBean extends BaseBean {

    /**
     * The single course; null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Course details. Not a BaseBean: its own code is the course code.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String code;
        private String name;
        private String cover;
        private String content;
        /**
         * type is a bare int code, and its values are not listed in this class.
         */
        private int type;
        private String projectType;
        /**
         * isMall is an int flag; unset, it reads 0.
         */
        private int isMall;
        /**
         * totalLive is stored as sent and not computed from liveBroadCasts.size(), so the two can
         * differ.
         */
        private int totalLive;
        /**
         * minTime and maxTime stay unparsed strings, and nothing here keeps minTime before
         * maxTime.
         */
        private String minTime;
        private String maxTime;
        /**
         * Both lists stay null unless set, so read the one that matches the course kind and
         * null-check it.
         */
        private List<CourseChapterBean> chapterDatas;
        private List<LiveBean> liveBroadCasts;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getProjectType() {
            return projectType;
        }

        public void setProjectType(String projectType) {
            this.projectType = projectType;
        }

        public int getIsMall() {
            return isMall;
        }

        public void setIsMall(int isMall) {
            this.isMall = isMall;
        }

        public int getTotalLive() {
            return totalLive;
        }

        public void setTotalLive(int totalLive) {
            this.totalLive = totalLive;
        }

        public String getMinTime() {
            return minTime;
        }

        public void setMinTime(String minTime) {
            this.minTime = minTime;
        }

        public String getMaxTime() {
            return maxTime;
        }

        public void setMaxTime(String maxTime) {
            this.maxTime = maxTime;
        }

        public List<CourseChapterBean> getChapterDatas() {
            return chapterDatas;
        }

        public void setChapterDatas(List<CourseChapterBean> chapterDatas) {
            this.chapterDatas = chapterDatas;
        }

        public List<LiveBean> getLiveBroadCasts() {
            return liveBroadCasts;
        }

        public void setLiveBroadCasts(List<LiveBean> liveBroadCasts) {
            this.liveBroadCasts = liveBroadCasts;
        }
    }
}

/*
 * Wraps the list of video courses the study tab shows; each DataBean is one course row with id,
 * name, cover and progress.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * The study tab's video courses.
 */
public class CourseBean extends BaseBean {

    /**
     * Null until set, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One course with the percentage of it studied.
     */
    public static class DataBean extends BaseBean {
        private int id;
        private String name;
        private String cover;
        /**
         * percent is an int, so a fractional percentage cannot be held; an unset value reads 0.
         */
        private int percent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }
    }
}

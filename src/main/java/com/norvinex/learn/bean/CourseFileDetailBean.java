/*
 * Holds one page of a course's material files; each DataBean names a file and gives its url and a
 * lock flag.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * One page of a course's material files.
 */
public class CourseFileDetailBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One material file; isLocked 1: not available yet.
     */
    public static class DataBean extends BaseBean {
        private int id;
        private String fileName;
        /**
         * url is kept as a string, exactly as sent, and is not checked here.
         */
        private String url;
        /**
         * Compare with 1; an unset field reads 0, which is not locked.
         */
        private int isLocked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsLocked() {
            return isLocked;
        }

        public void setIsLocked(int isLocked) {
            this.isLocked = isLocked;
        }
    }
}

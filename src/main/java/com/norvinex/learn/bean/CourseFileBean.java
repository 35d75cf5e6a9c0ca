/*
 * Lists the courses that have materials for the study tab; each DataBean gives a course id and
 * name with materialCount, the number of files under it.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * The study tab's courses with materials.
 */
public class CourseFileBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One course with its number of materials.
     */
    public static class DataBean extends BaseBean {
        private int id;
        private String name;
        /**
         * An int count; unset, it reads 0, the same as a course with no materials.
         */
        private int materialCount;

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

        public int getMaterialCount() {
            return materialCount;
        }

        public void setMaterialCount(int materialCount) {
            this.materialCount = materialCount;
        }
    }
}

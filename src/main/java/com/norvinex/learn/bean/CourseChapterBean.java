/*
 * Serves two roles: the catalogue response instance holds the chapters in data, and each chapter
 * carries a title, a teacher, a start and end time and its sections. For a live course the start
 * and end time belong to that one session.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * One chapter with its sections; for a live course a chapter is one live session.
 * The catalogue response holds the chapters in data.
 */
public class CourseChapterBean extends BaseBean {

    private List<CourseChapterBean> data;
    private int id;
    private String title;
    private String teacher;
    /**
     * startTime and endTime are unparsed strings, and nothing here checks that start comes before
     * end.
     */
    private String startTime;
    private String endTime;
    /**
     * Sections are CourseSectionBean; the list stays null unless it is set, so check it before
     * iterating.
     */
    private List<CourseSectionBean> sectionDatas;

    public List<CourseChapterBean> getData() {
        return data;
    }

    public void setData(List<CourseChapterBean> data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<CourseSectionBean> getSectionDatas() {
        return sectionDatas;
    }

    public void setSectionDatas(List<CourseSectionBean> sectionDatas) {
        this.sectionDatas = sectionDatas;
    }
}

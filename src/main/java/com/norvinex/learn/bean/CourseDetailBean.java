/*
 * Carries the courses bundled in a goods item: the outer response object holds the payload in
 * data, and the payload lists the course names alongside the chapter and live data.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * The courses of a goods item: names, chapters and lives. It holds a nested instance of itself in data.
 */
public class CourseDetailBean extends BaseBean {

    private CourseDetailBean data;
    /**
     * name is a list of strings, not one string, so index or join it for display and guard against
     * null or empty.
     */
    private List<String> name;
    /**
     * Chapters and lives are two independent lists, and either may be null.
     */
    private List<CourseChapterBean> chapterDatas;
    private List<LiveBean> liveBroadCasts;

    public CourseDetailBean getData() {
        return data;
    }

    public void setData(CourseDetailBean data) {
        this.data = data;
    }

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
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

/*
 * Describes one playable section: its identity and title, the video source fields, size and
 * length, three access flags and the viewer's progress. Progress is held as two independent
 * fields, seconds studied and a percent, which this class does not reconcile.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * One section (video) of a chapter.
 * isLocked 1: locked; payStatus 0: not bought; isCurrent 1: last studied; learningTime in seconds.
 */
public class CourseSectionBean extends BaseBean {

    private int id;
    private String title;
    private String cover;
    /**
     * video and videoId are two separate fields, and nothing here keeps them consistent.
     */
    private String video;
    private String videoId;
    /**
     * A long, so values past 2,147,483,647 still fit.
     */
    private long videoSize;
    private int videoTotalTime;
    /**
     * isLocked, payStatus and isCurrent are independent int flags, so a section can be unlocked
     * yet unpaid; check each one the screen needs.
     */
    private int isLocked;
    private int payStatus;
    private int isCurrent;
    /**
     * For a video 600 seconds long, 150 seconds studied is 150 * 100 / 600 = 25 percent.
     */
    private int learningTime;
    /**
     * percent is stored as sent and not recomputed from learningTime here, so the two may
     * disagree.
     */
    private int percent;
    private String chapterName;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public int getVideoTotalTime() {
        return videoTotalTime;
    }

    public void setVideoTotalTime(int videoTotalTime) {
        this.videoTotalTime = videoTotalTime;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public int getLearningTime() {
        return learningTime;
    }

    public void setLearningTime(int learningTime) {
        this.learningTime = learningTime;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}

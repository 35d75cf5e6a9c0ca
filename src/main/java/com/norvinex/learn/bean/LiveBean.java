/*
 * Models a live session as a flat set of fields with getters and setters. The same class is both
 * the info response, whose data field holds the session, and the session itself. Counters and
 * flags are ints, so an absent field reads as 0, and the status and codeStatus codes from the
 * class comment are compared as numbers.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * One live session. The live info response holds it in data.
 * status: 1 upcoming, 2 live, 3 finished, 5 playback; codeStatus 0: no invitation code needed.
 */
public class LiveBean extends BaseBean {

    /**
     * Set on the envelope, so callers read the session from getData(). The envelope's own id,
     * title and other fields stay at their defaults unless the response fills them.
     */
    private LiveBean data;
    /**
     * id and liveId are separate fields, and nothing here ties one to the other.
     */
    private int id;
    private int liveId;
    private String channelId;
    private String title;
    private String teacher;
    private String startTime;
    private String endTime;
    private String content;
    private String cover;
    /**
     * An absent status reads as 0, which matches none of the codes 1, 2, 3 or 5 in the class
     * comment.
     */
    private int status;
    /**
     * The default 0 is the no-invitation-code case, so a missing field means no code is asked for.
     */
    private int codeStatus;
    /**
     * isMall, isCollected and isReserved are int flags rather than booleans, and an absent one
     * reads as 0.
     */
    private int isMall;
    private int isCollected;
    private int isReserved;
    private String videoId;
    /**
     * Unlike the int fields this is a long, so values above 2,147,483,647 still fit.
     */
    private long videoSize;
    private int videoTotalTime;

    public LiveBean getData() {
        return data;
    }

    public void setData(LiveBean data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(int codeStatus) {
        this.codeStatus = codeStatus;
    }

    public int getIsMall() {
        return isMall;
    }

    public void setIsMall(int isMall) {
        this.isMall = isMall;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getIsReserved() {
        return isReserved;
    }

    public void setIsReserved(int isReserved) {
        this.isReserved = isReserved;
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
}

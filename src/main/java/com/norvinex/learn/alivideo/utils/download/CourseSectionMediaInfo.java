/*
 * Serializable record for one course section download. It mirrors a database row and is passed
 * between the manager, the listeners and the pages. Besides plain getters and setters, it formats
 * its duration and size through Formatter. While a download runs, the manager changes the status,
 * progress, size, save path, track info and id of this same object on the main thread.
 */
package com.norvinex.learn.alivideo.utils.download;

import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidSts;
import com.norvinex.learn.alivideo.utils.Formatter;

import java.io.Serializable;

/**
 * 课节视频下载信息，对应 course_section 表的一行
 */
public class CourseSectionMediaInfo implements Serializable {

    /**
     * 下载状态。顺序即数据库中保存的 status 值（0 Idle ... 6 Error），不可调整
     */
    public enum Status {
        /**
         * Idle is the default. A successful info request moves an item to Prepare, queueing moves
         * it to Wait, running moves it to Start, and it ends in Complete, Stop or Error.
         */
        Idle, Prepare, Wait, Start, Stop, Complete, Error
    }

    /**
     * 数据库行id，新记录为 null，由数据库自动分配
     */
    private Integer id;
    /**
     * Video id; joined to the base URL, it forms the download address.
     */
    private String vid;
    private String quality; //清晰度
    private int qualityIndex; //清晰度序号
    private String title;
    private String sectionName; //课节名
    private String chapterName; //章节名
    private String coverUrl;
    private long duration; //时长，毫秒
    private long size; //文件大小，字节
    private int progress; //下载进度 0-100
    private String savePath; //本地文件
    /**
     * New objects start as Idle.
     */
    private Status status = Status.Idle;
    /**
     * Subtype taken from Content-Type, such as mp4; it is also the extension of the save file.
     */
    private String format; //文件格式
    /**
     * The three ids are boxed, so unset values stay null and print as "null" in the manager's task
     * key.
     */
    private Integer userId;
    private Integer courseId;
    private Integer sectionId;
    private String projectType; //项目名称
    /**
     * Set to the failure message when the status becomes Error.
     */
    private String errorMsg;
    private String downloadSpeed;
    /**
     * 播放凭证和视频轨道只在内存中使用，不随页面传递
     */
    private transient VidSts vidSts;
    /**
     * Transient fields are lost on serialization, so a deserialized copy has no track, and its
     * download falls back to the URL built from the vid.
     */
    private transient TrackInfo trackInfo;

    public Integer getId() {
        return id;
    }

    /**
     * The manager sets this after inserting a new row.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getQualityIndex() {
        return qualityIndex;
    }

    public void setQualityIndex(int qualityIndex) {
        this.qualityIndex = qualityIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Computed from duration on each call; nothing is stored.
     */
    public String getDurationStr() {
        return Formatter.getStringTime(duration);
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * A size of 0, as before preparation, gives 0B.
     */
    public String getSizeStr() {
        return Formatter.getFileSizeDescription(size);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * There is no range check here; the manager only stores values from 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * Once set, the manager reuses this path to resume the same file.
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getSectionId() {
        return sectionId;
    }

    public void setSectionId(Integer sectionId) {
        this.sectionId = sectionId;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setVidSts(VidSts vidSts) {
        this.vidSts = vidSts;
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    /**
     * Set by prepareDownloadLists; its vodPlayUrl is the URL the download task requests.
     */
    public void setTrackInfo(TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    @Override
    public String toString() {
        // Lists only the identifying and state fields; titles, paths and errors are left out.
        return "CourseSectionMediaInfo{vid=" + vid + ", courseId=" + courseId + ", sectionId=" + sectionId
                + ", userId=" + userId + ", status=" + status + ", progress=" + progress + "}";
    }
}

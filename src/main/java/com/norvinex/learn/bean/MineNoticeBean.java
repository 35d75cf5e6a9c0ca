/*
 * One class is both the notice list envelope, whose data holds a page of notices, and each notice.
 * Which fields matter follows noticeType: keyword1 to keyword4 go with meeting notices, and
 * filesCount and filesUrl with notices that have files. feedbackResult records the user's answer
 * using the codes in the class comment.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * One notice. The notice list response holds one page of them in data.
 * noticeType: 1 plain, 2 meeting (keyword1-4), 3 with files; feedbackResult -1: not answered,
 * 0/1 meeting attended or not, 3 files read.
 */
public class MineNoticeBean extends BaseBean {

    /**
     * Filled on the envelope; each notice in the list has no use for its own data.
     */
    private List<MineNoticeBean> data;
    private int id;
    /**
     * An absent noticeType reads as 0, which is outside the 1 to 3 range in the class comment.
     */
    private int noticeType;
    private String title;
    private String summary;
    private String content;
    private String sendTime;
    /**
     * filesCount and filesUrl are set independently, so nothing here keeps the count in step with
     * the URL text.
     */
    private int filesCount;
    private String filesUrl;
    /**
     * When unset this reads as 0, which the class comment gives as a meeting answer, not -1 for
     * unanswered. A notice whose response omits this field therefore looks answered.
     */
    private int feedbackResult;
    /**
     * repeatCount is a plain int with default 0, and this class never changes it.
     */
    private int repeatCount;
    private String keyword1;
    private String keyword2;
    private String keyword3;
    private String keyword4;

    public List<MineNoticeBean> getData() {
        return data;
    }

    public void setData(List<MineNoticeBean> data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    public String getFilesUrl() {
        return filesUrl;
    }

    public void setFilesUrl(String filesUrl) {
        this.filesUrl = filesUrl;
    }

    public int getFeedbackResult() {
        return feedbackResult;
    }

    public void setFeedbackResult(int feedbackResult) {
        this.feedbackResult = feedbackResult;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public String getKeyword1() {
        return keyword1;
    }

    public void setKeyword1(String keyword1) {
        this.keyword1 = keyword1;
    }

    public String getKeyword2() {
        return keyword2;
    }

    public void setKeyword2(String keyword2) {
        this.keyword2 = keyword2;
    }

    public String getKeyword3() {
        return keyword3;
    }

    public void setKeyword3(String keyword3) {
        this.keyword3 = keyword3;
    }

    public String getKeyword4() {
        return keyword4;
    }

    public void setKeyword4(String keyword4) {
        this.keyword4 = keyword4;
    }
}

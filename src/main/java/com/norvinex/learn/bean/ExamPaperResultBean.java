/*
 * Reports the outcome of one submitted exam paper: the wrapper's data carries the title, the
 * commit and exam times, the total points and the objective score.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * Result of one exam paper. It holds a nested instance of itself in data.
 */
public class ExamPaperResultBean extends BaseBean {

    private ExamPaperResultBean data;
    private String examPaperTitle;
    /**
     * commitTime and examTime are unparsed strings, so any time arithmetic must parse them first.
     */
    private String commitTime;
    private String examTime;
    /**
     * points and objectScore are doubles, so format them before display: by default 90.0 prints as
     * "90.0" and 87.5 as "87.5".
     */
    private double points;
    private double objectScore;

    public ExamPaperResultBean getData() {
        return data;
    }

    public void setData(ExamPaperResultBean data) {
        this.data = data;
    }

    public String getExamPaperTitle() {
        return examPaperTitle;
    }

    public void setExamPaperTitle(String examPaperTitle) {
        this.examPaperTitle = examPaperTitle;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public double getObjectScore() {
        return objectScore;
    }

    public void setObjectScore(double objectScore) {
        this.objectScore = objectScore;
    }
}

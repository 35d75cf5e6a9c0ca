/*
 * Holds one course in a student's course list, with its cover, name, counts of materials, papers,
 * questions and wrong answers, study time, progress percent and live time range. The same class
 * also serves as the wrapper: data points to an inner MineCourseBean, and demandCourse and
 * liveCourse hold lists of further instances, so one response tree is built from this single type.
 * Every accessor only stores or returns its field.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

public class MineCourseBean extends BaseBean {

    /**
     * id : 1
     * cover : 封面
     * incorrectCount : 0
     * materialCount : 30
     * courseButtonMark：课程练习按钮
     * name : 电子信息
     * paperCount : 3
     * percent : 40
     * questionCount : 120
     * studentPaperCount : 1
     * studentQuestionCount : 20
     * totalTime : 19   //课程学习时长
     * type:0 -已完成 1学习中 2预习中
     * minTime:最早直播时间
     * maxTime:最晚直播时间
     */

    private int id;
    private String cover;
    /**
     * Int counts that read 0 until set; in the sample incorrectCount is 0 and materialCount is 30.
     */
    private int incorrectCount;
    private int materialCount;
    private String name;
    /**
     * paperCount is a String while the other counts are ints, e.g. "3" in the sample; parse it
     * before doing arithmetic with studentPaperCount.
     */
    private String paperCount;
    /**
     * Progress percent as an int, 40 in the sample, stored as given with no range check, so values
     * outside 0 to 100 pass through.
     */
    private int percent;
    private int questionCount;
    private int studentPaperCount;
    private int studentQuestionCount;
    /**
     * An int with no unit stated in this class; the sample holds 19.
     */
    private int totalTime;
    /**
     * An int mark read back unchanged; no values for it are defined in this class.
     */
    private int courseButtonMark;
    /**
     * Text label stored separately from the int type field; nothing here keeps the two in step.
     */
    private String typeName;
    private MineCourseBean data;
    /**
     * Lists of nested courses; each element is a full MineCourseBean, and both lists are null
     * until their setters run.
     */
    private List<MineCourseBean> demandCourse;
    private List<MineCourseBean> liveCourse;
    /**
     * Live time bounds kept as strings, so comparing them needs parsing or a text form that sorts
     * correctly.
     */
    private String maxTime;
    private String minTime;
    /**
     * totalLive, currentTotal and isMore are not listed in the sample above; as ints each reads 0
     * until set.
     */
    private int totalLive;
    private int type;
    private int currentTotal;
    private int isMore;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIncorrectCount() {
        return incorrectCount;
    }

    public void setIncorrectCount(int incorrectCount) {
        this.incorrectCount = incorrectCount;
    }

    public int getMaterialCount() {
        return materialCount;
    }

    public void setMaterialCount(int materialCount) {
        this.materialCount = materialCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaperCount() {
        return paperCount;
    }

    public void setPaperCount(String paperCount) {
        this.paperCount = paperCount;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getStudentPaperCount() {
        return studentPaperCount;
    }

    public void setStudentPaperCount(int studentPaperCount) {
        this.studentPaperCount = studentPaperCount;
    }

    public int getStudentQuestionCount() {
        return studentQuestionCount;
    }

    public void setStudentQuestionCount(int studentQuestionCount) {
        this.studentQuestionCount = studentQuestionCount;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public MineCourseBean getData() {
        return data;
    }

    public void setData(MineCourseBean data) {
        this.data = data;
    }

    public List<MineCourseBean> getDemandCourse() {
        return demandCourse;
    }

    public void setDemandCourse(List<MineCourseBean> demandCourse) {
        this.demandCourse = demandCourse;
    }

    public List<MineCourseBean> getLiveCourse() {
        return liveCourse;
    }

    public void setLiveCourse(List<MineCourseBean> liveCourse) {
        this.liveCourse = liveCourse;
    }

    public int getCourseButtonMark() {
        return courseButtonMark;
    }

    public void setCourseButtonMark(int courseButtonMark) {
        this.courseButtonMark = courseButtonMark;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public String getMinTime() {
        return minTime;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
    }

    public int getTotalLive() {
        return totalLive;
    }

    public void setTotalLive(int totalLive) {
        this.totalLive = totalLive;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCurrentTotal() {
        return currentTotal;
    }

    public void setCurrentTotal(int currentTotal) {
        this.currentTotal = currentTotal;
    }
}

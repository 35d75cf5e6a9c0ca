/*
 * Holds one enrollment fee order: school and study centre, major, level and study type, payment
 * item, school year, amount, time, status and a refund request time. It also declares a data field
 * of its own type, so a response wrapper and the order it carries share this one class: the outer
 * instance's getData returns the inner instance that holds the order fields. Every accessor only
 * stores or returns its field.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

public class EnrollOrderBean extends BaseBean {

    /**
     * collegeLogoUrl : ""  //学校logo
     * id : 1
     * major : 电子信息工程,计算机科学与技术  //选修课程
     * projectType : 专科   //层次
     * batchTypeName : 远程教育   //学习类型
     * enrollArrangment : na  //安排
     * enrollBatch : 1   //年份
     * enrollSchool : 北京大学   //院校名称
     * orderNum : 1      //订单编号
     * payItem : 学费//    费用类型
     * paySchoolYear : 第一学年//   学年
     * payTime : 2018-08-27 10:59:59    支付时间
     * status : 1   //订单状态
     * studyCenterName : 上海学习中心    //学习中心名称
     * payMoney : 1000.00   支付金额
     * reminderTime：退款发起时间
     */

    private String collegeLogoUrl;
    private int id;
    private String major;
    private String projectType;
    private String batchTypeName;
    private String enrollArrangment;
    /**
     * Year kept as a String, not a number, e.g. "1" in the sample, so it compares as text.
     */
    private String enrollBatch;
    private String enrollSchool;
    /**
     * Order number as a String, so long numbers keep every digit and leading zeros are not lost.
     */
    private String orderNum;
    private String payItem;
    private String paySchoolYear;
    /**
     * Payment time stored as text; nothing here parses it, so any ordering or formatting is left
     * to the caller.
     */
    private String payTime;
    /**
     * Text form kept beside the numeric status field; the two are set separately and nothing here
     * keeps them in step.
     */
    private String statusStr;
    private String studyCenterName;
    /**
     * Stored as text and left null until setReminderTime runs.
     */
    private String reminderTime;
    /**
     * Amount held as a float and read and written unchanged by its accessors; the sample shows
     * 1000.00.
     */
    private float payMoney;
    private int status;
    /**
     * Self-typed field: each nested level is a full EnrollOrderBean, and getData returns null when
     * no inner order has been set.
     */
    private EnrollOrderBean data;

    public String getCollegeLogoUrl() {
        return collegeLogoUrl;
    }

    public void setCollegeLogoUrl(String collegeLogoUrl) {
        this.collegeLogoUrl = collegeLogoUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getBatchTypeName() {
        return batchTypeName;
    }

    public void setBatchTypeName(String batchTypeName) {
        this.batchTypeName = batchTypeName;
    }

    public String getEnrollArrangment() {
        return enrollArrangment;
    }

    public void setEnrollArrangment(String enrollArrangment) {
        this.enrollArrangment = enrollArrangment;
    }

    public String getEnrollBatch() {
        return enrollBatch;
    }

    public void setEnrollBatch(String enrollBatch) {
        this.enrollBatch = enrollBatch;
    }

    public String getEnrollSchool() {
        return enrollSchool;
    }

    public void setEnrollSchool(String enrollSchool) {
        this.enrollSchool = enrollSchool;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPayItem() {
        return payItem;
    }

    public void setPayItem(String payItem) {
        this.payItem = payItem;
    }

    public String getPaySchoolYear() {
        return paySchoolYear;
    }

    public void setPaySchoolYear(String paySchoolYear) {
        this.paySchoolYear = paySchoolYear;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getStudyCenterName() {
        return studyCenterName;
    }

    public void setStudyCenterName(String studyCenterName) {
        this.studyCenterName = studyCenterName;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }


    public EnrollOrderBean getData() {
        return data;
    }

    public void setData(EnrollOrderBean data) {
        this.data = data;
    }
}

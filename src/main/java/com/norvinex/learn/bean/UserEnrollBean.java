/*
 * Holds one enrollment record as plain fields with getters and setters, extending BaseBean. It
 * also keeps a list of the same type in data, so one instance can serve either as a wrapper whose
 * list carries the records or as a record itself. Every setter stores the value or reference as
 * given, and every getter returns it, with no checks or conversion. Int fields read 0 until they
 * are set.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

public class UserEnrollBean extends BaseBean{

    private String arrangement;
    private String batch;
    private String branchCompany;
    private String collegeLogoUrl;
    /**
     * Identifiers are plain ints, so an unset instance reports 0 and cannot be told apart from a
     * stored 0.
     */
    private int id;
    /**
     * Kept as text; nothing here parses or formats it.
     */
    private String insertTime;
    private String major;
    /**
     * Status values are ints with no range check; any number passed to the setter is kept.
     */
    private int payStatus;
    private String projectType;
    private String school;
    private int studentId;
    private int studentStatus;
    private String studyCenter;
    private String educationType;
    private int serialStatus;
    /**
     * An int, not a boolean, so callers compare it to a number.
     */
    private int isCurrent;

    public String getArrangement() {
        return arrangement;
    }

    public void setArrangement(String arrangement) {
        this.arrangement = arrangement;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getBranchCompany() {
        return branchCompany;
    }

    public void setBranchCompany(String branchCompany) {
        this.branchCompany = branchCompany;
    }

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

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(int studentStatus) {
        this.studentStatus = studentStatus;
    }

    public String getStudyCenter() {
        return studyCenter;
    }

    public void setStudyCenter(String studyCenter) {
        this.studyCenter = studyCenter;
    }

    public String getEducationType() {
        return educationType;
    }

    public void setEducationType(String educationType) {
        this.educationType = educationType;
    }

    public int getSerialStatus() {
        return serialStatus;
    }

    public void setSerialStatus(int serialStatus) {
        this.serialStatus = serialStatus;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    /**
     * Nested records of the same type. getData hands back the stored list itself, so edits made
     * through it change this bean's contents.
     */
    private List<UserEnrollBean> data;

    public List<UserEnrollBean> getData() {
        return data;
    }

    /**
     * Accepts null, in which case getData returns null.
     */
    public void setData(List<UserEnrollBean> data) {
        this.data = data;
    }
}

/*
 * Holds the summary of one question type within a paper: its dictionary id, display name, question
 * count, total points and a sort key; CourseExamPaperBean keeps a list of these as its
 * questionOutline.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

public class CourseQuestionTypeBean extends BaseBean {

    /**
     * dictionaryId : 1   字典类型id
     * questionCount : 50   试卷下某个类型的题总数
     * questionPoints : 50.6   该类型题总分数
     * questionType : 单选题   题目类型
     * sort : 1      排序
     */

    private int dictionaryId;
    private int questionCount;
    /**
     * A double, so per-type totals like 50.6 in the sample keep their fraction.
     */
    private double questionPoints;
    private String questionType;
    /**
     * Int ordering key; nothing here sorts by it, so callers must order the list themselves.
     */
    private int sort;


    public int getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(int dictionaryId) {
        this.dictionaryId = dictionaryId;
    }


    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public double getQuestionPoints() {
        return questionPoints;
    }

    public void setQuestionPoints(double questionPoints) {
        this.questionPoints = questionPoints;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

/*
 * Holds a student's answer to one question: chosen options, a selected flag, a graded status, the
 * right answer for a true-false item, and the answer text and analysis. Each value is stored as
 * given; nothing here grades the answer or compares studentAnswer with rightAnswer.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

public class QuestionAnswerBean extends BaseBean {

    /**
     * answerDetail : ""     学生答案解析
     * answerOption : A,B,F    用户选择的答案（客观题）
     * answerSelected : 1      是否已选
     * answerStatus : 1    作答状态【1对 或 是   0错 或 否】
     * rightAnswer : 2   （判断）【0 错 或 否   1对 是】
     * studentAnswer : 1
     */

    private String answerDetail;
    /**
     * Options joined by commas into one string, e.g. A,B,F; split it on commas to get the single
     * options.
     */
    private String answerOption;
    private int answerSelected;
    private int answerStatus;
    /**
     * rightAnswer is an int while studentAnswer is a String, so convert one side before comparing
     * them.
     */
    private int rightAnswer;
    private String studentAnswer;

    public String getAnswerDetail() {
        return answerDetail;
    }

    public void setAnswerDetail(String answerDetail) {
        this.answerDetail = answerDetail;
    }

    public String getAnswerOption() {
        return answerOption;
    }

    public void setAnswerOption(String answerOption) {
        this.answerOption = answerOption;
    }

    public int getAnswerSelected() {
        return answerSelected;
    }

    public void setAnswerSelected(int answerSelected) {
        this.answerSelected = answerSelected;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }


    public int getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(int rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}

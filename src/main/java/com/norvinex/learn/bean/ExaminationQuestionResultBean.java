/*
 * Holds the graded result of an exam: the questions split into right, wrong and unanswered lists,
 * plus a count for each and a total. A self-typed data field lets an outer instance wrap the inner
 * one that holds these values. Counts and lists are stored separately, so nothing here makes a
 * count match the size of its list.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

public class ExaminationQuestionResultBean extends BaseBean {
    /**
     * rightQuestions : []
     * unansweredQuestions : []
     * wrongQuestions : []
     */

    private ExaminationQuestionResultBean data;
    /**
     * The field and both of its accessors carry the name rigjtCount, so the getter is
     * getRigjtCount.
     */
    private int rigjtCount;
    private int totalCount;
    private int wrongCount;
    private int unanswerCount;

    /**
     * Each of these three lists stays null until its setter runs, so a list that was never set
     * must be told apart from an empty one.
     */
    private List<QuestionBean> rightQuestions;
    private List<QuestionBean> unansweredQuestions;
    private List<QuestionBean> wrongQuestions;

    public ExaminationQuestionResultBean getData() {
        return data;
    }

    public void setData(ExaminationQuestionResultBean data) {
        this.data = data;
    }

    public List<QuestionBean> getRightQuestions() {
        return rightQuestions;
    }

    public void setRightQuestions(List<QuestionBean> rightQuestions) {
        this.rightQuestions = rightQuestions;
    }

    public List<QuestionBean> getUnansweredQuestions() {
        return unansweredQuestions;
    }

    public void setUnansweredQuestions(List<QuestionBean> unansweredQuestions) {
        this.unansweredQuestions = unansweredQuestions;
    }

    public List<QuestionBean> getWrongQuestions() {
        return wrongQuestions;
    }

    public void setWrongQuestions(List<QuestionBean> wrongQuestions) {
        this.wrongQuestions = wrongQuestions;
    }

    public int getRigjtCount() {
        return rigjtCount;
    }

    public void setRigjtCount(int rigjtCount) {
        this.rigjtCount = rigjtCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public int getUnanswerCount() {
        return unanswerCount;
    }

    public void setUnanswerCount(int unanswerCount) {
        this.unanswerCount = unanswerCount;
    }
}

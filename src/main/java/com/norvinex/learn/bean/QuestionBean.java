/*
 * Models one question as a tree node. The same class is the envelope, whose data lists questions,
 * each question, and each sub-question inside a combined question's childs list. It keeps the
 * title, answer and analyze, an answers list of QuestionAnswerBean, and three separate answer
 * Strings whose roles the class comment sets. Position fields (count, currentPosition, sort) and
 * ids are plain ints, so absent ones read as 0.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * One question. The question responses hold the list in data.
 * A combined question keeps its sub-questions in childs; a sub-question's parentId is its parent's id.
 * userAnswer is the answer stored on the server, studentAnswer the one being committed,
 * newAnswer the one typed in the exam; unAnswerable marks a question whose answer is shown.
 */
public class QuestionBean extends BaseBean {

    /**
     * Set on the envelope; a question inside the list has no use for its own data.
     */
    private List<QuestionBean> data;
    /**
     * count and currentPosition are separate ints, and nothing here keeps currentPosition below
     * count.
     */
    private int count;
    private int currentPosition;
    private int id;
    /**
     * For a sub-question this equals its parent's id, as the class comment says. The default 0 is
     * what any question gets when this is never set.
     */
    private int parentId;
    /**
     * incerrectId, examPaperId and examnationRecordId are independent ints, each 0 when unset.
     */
    private int incerrectId;
    private int examPaperId;
    private int examnationRecordId;
    private int sort;
    private String dictionaryName;
    private String title;
    private String answer;
    private String analyze;
    /**
     * userAnswer, studentAnswer and newAnswer are separate fields. Setting one never changes the
     * others, so the caller copies between them.
     */
    private String userAnswer;
    private String studentAnswer;
    private String newAnswer;
    /**
     * Defaults to false, so a question stays unmarked until a caller sets this.
     */
    private boolean unAnswerable;
    private List<QuestionAnswerBean> answers;
    /**
     * Holds sub-questions of the same type, which can hold childs in turn. It is null when unset,
     * so walk it with a null check.
     */
    private List<QuestionBean> childs;

    public List<QuestionBean> getData() {
        return data;
    }

    public void setData(List<QuestionBean> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getIncerrectId() {
        return incerrectId;
    }

    public void setIncerrectId(int incerrectId) {
        this.incerrectId = incerrectId;
    }

    public int getExamPaperId() {
        return examPaperId;
    }

    public void setExamPaperId(int examPaperId) {
        this.examPaperId = examPaperId;
    }

    public int getExamnationRecordId() {
        return examnationRecordId;
    }

    public void setExamnationRecordId(int examnationRecordId) {
        this.examnationRecordId = examnationRecordId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDictionaryName() {
        return dictionaryName;
    }

    public void setDictionaryName(String dictionaryName) {
        this.dictionaryName = dictionaryName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalyze() {
        return analyze;
    }

    public void setAnalyze(String analyze) {
        this.analyze = analyze;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getNewAnswer() {
        return newAnswer;
    }

    public void setNewAnswer(String newAnswer) {
        this.newAnswer = newAnswer;
    }

    public boolean isUnAnswerable() {
        return unAnswerable;
    }

    public void setUnAnswerable(boolean unAnswerable) {
        this.unAnswerable = unAnswerable;
    }

    public List<QuestionAnswerBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<QuestionAnswerBean> answers) {
        this.answers = answers;
    }

    public List<QuestionBean> getChilds() {
        return childs;
    }

    public void setChilds(List<QuestionBean> childs) {
        this.childs = childs;
    }
}

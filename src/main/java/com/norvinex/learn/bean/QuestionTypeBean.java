/*
 * One class is both the envelope, whose data lists the question types of a course, and each type,
 * which is identified by dictionaryId and carries its name and question count.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * One question type of a course; the response holds the list in data.
 */
public class QuestionTypeBean extends BaseBean {

    private List<QuestionTypeBean> data;
    private int dictionaryId;
    private String dictionaryName;
    /**
     * An int count, 0 when unset.
     */
    private int questionCount;
    /**
     * Defaults to false. Nothing here stops more than one type in the list from being current at
     * once.
     */
    private boolean current;

    public List<QuestionTypeBean> getData() {
        return data;
    }

    public void setData(List<QuestionTypeBean> data) {
        this.data = data;
    }

    public int getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(int dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public String getDictionaryName() {
        return dictionaryName;
    }

    public void setDictionaryName(String dictionaryName) {
        this.dictionaryName = dictionaryName;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}

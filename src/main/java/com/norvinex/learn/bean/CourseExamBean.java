/*
 * Lists the exam courses for the study tab. Each DataBean pairs a total count with the student's
 * own count, questions against studentQuestionCount and papers against studentPaperCount, so
 * progress can be shown as a fraction.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * The study tab's exam courses.
 */
public class CourseExamBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One course with its practised questions and papers.
     */
    public static class DataBean extends BaseBean {
        private int id;
        private String name;
        private int questionCount;
        /**
         * Practised questions, out of questionCount. If a ratio is derived from the two, guard the
         * case where questionCount is 0, because int division by zero throws ArithmeticException.
         */
        private int studentQuestionCount;
        private int paperCount;
        /**
         * The same pairing for papers, studentPaperCount out of paperCount, with the same
         * divide-by-zero guard.
         */
        private int studentPaperCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public int getStudentQuestionCount() {
            return studentQuestionCount;
        }

        public void setStudentQuestionCount(int studentQuestionCount) {
            this.studentQuestionCount = studentQuestionCount;
        }

        public int getPaperCount() {
            return paperCount;
        }

        public void setPaperCount(int paperCount) {
            this.paperCount = paperCount;
        }

        public int getStudentPaperCount() {
            return studentPaperCount;
        }

        public void setStudentPaperCount(int studentPaperCount) {
            this.studentPaperCount = studentPaperCount;
        }
    }
}

/*
 * Returns one course's exam view: the response holds a single DataBean, not a list, with the
 * course name, the question-bank totals and one page of exam papers. Since an instance holds only
 * one page, a paged list has to append papers across responses.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * A course's question bank and one page of its exam papers.
 */
public class CourseExamDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Question counts and exam papers of one course.
     */
    public static class DataBean extends BaseBean {
        private String name;
        private int questionCount;
        /**
         * Questions the student has done, out of questionCount; guard a zero total before
         * dividing.
         */
        private int studentQuestionCount;
        /**
         * The current page of papers; null until set.
         */
        private List<CourseExamPaperBean> examPapers;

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

        public List<CourseExamPaperBean> getExamPapers() {
            return examPapers;
        }

        public void setExamPapers(List<CourseExamPaperBean> examPapers) {
            this.examPapers = examPapers;
        }
    }
}

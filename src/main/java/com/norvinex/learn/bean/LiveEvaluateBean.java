/*
 * Wraps a live evaluation: the outer instance is the envelope, and its data holds the nested
 * instance whose score carries the answers. ScoreData keeps six int star values and one free-text
 * answer, each read and set one by one.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * The user's evaluation of a live. It holds a nested instance of itself in data.
 */
public class LiveEvaluateBean extends BaseBean {

    /**
     * Read the evaluation through getData().getScore(). The envelope's own score stays unset
     * unless it is filled, and either link is null when never set.
     */
    private LiveEvaluateBean data;
    private ScoreData score;

    public LiveEvaluateBean getData() {
        return data;
    }

    public void setData(LiveEvaluateBean data) {
        this.data = data;
    }

    public ScoreData getScore() {
        return score;
    }

    public void setScore(ScoreData score) {
        this.score = score;
    }

    /**
     * Stars for questions 1 to 6 and the text of question 7.
     */
    public static class ScoreData extends BaseBean {
        /**
         * Absent stars read as 0, so a 0 cannot be told apart from a value that was never set.
         */
        private int question_1;
        private int question_2;
        private int question_3;
        private int question_4;
        private int question_5;
        private int question_6;
        /**
         * This is the only String answer, and unlike the star fields it reads as null when never
         * set.
         */
        private String question_7;

        public int getQuestion_1() {
            return question_1;
        }

        public void setQuestion_1(int question_1) {
            this.question_1 = question_1;
        }

        public int getQuestion_2() {
            return question_2;
        }

        public void setQuestion_2(int question_2) {
            this.question_2 = question_2;
        }

        public int getQuestion_3() {
            return question_3;
        }

        public void setQuestion_3(int question_3) {
            this.question_3 = question_3;
        }

        public int getQuestion_4() {
            return question_4;
        }

        public void setQuestion_4(int question_4) {
            this.question_4 = question_4;
        }

        public int getQuestion_5() {
            return question_5;
        }

        public void setQuestion_5(int question_5) {
            this.question_5 = question_5;
        }

        public int getQuestion_6() {
            return question_6;
        }

        public void setQuestion_6(int question_6) {
            this.question_6 = question_6;
        }

        public String getQuestion_7() {
            return question_7;
        }

        public void setQuestion_7(String question_7) {
            this.question_7 = question_7;
        }
    }
}

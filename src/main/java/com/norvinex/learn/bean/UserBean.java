/*
 * Splits the response into the user in data and the session token beside it. DataBean, which
 * MineInfoBean also reuses, holds the profile fields, the account status code and the student and
 * pay state as ints.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * The logged-in user and the session token.
 */
public class UserBean extends BaseBean {

    private DataBean data;
    /**
     * The token sits on the outer object, not inside DataBean, so a response that carries only
     * DataBean, such as MineInfoBean's, has no token.
     */
    private String token;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The user. status 1: the mobile number is disabled.
     */
    public static class DataBean extends BaseBean {
        private int id;
        /**
         * The default 0 is not the disabled code 1, so a user whose status was never set reads as
         * not disabled.
         */
        private int status;
        private String mobile;
        private String nickname;
        private String name;
        private String userIcon;
        /**
         * Stored as a plain String, with no format check made here.
         */
        private String identityCard;
        /**
         * studentId, studentStatus and payStatus are ints that read as 0 when unset, and their
         * codes are not defined in this class.
         */
        private int studentId;
        private int studentStatus;
        private int payStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public void setIdentityCard(String identityCard) {
            this.identityCard = identityCard;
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

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }
    }
}

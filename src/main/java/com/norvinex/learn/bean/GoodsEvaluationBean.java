/*
 * One type serves three levels: the outer response; the payload in data, with starContent and the
 * goodsOrderEvaluations page; and each evaluation, with its user, text, score, replies and
 * follow-ups. Fields a level does not fill read null or 0, so readers must know which level they
 * hold.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * Evaluations of a goods item: the response holds in data the star summary (JSON text)
 * and one page of evaluations, each of them again this type with its replies and follow-ups.
 */
public class GoodsEvaluationBean extends BaseBean {

    private GoodsEvaluationBean data;
    /**
     * Kept as a String. It must be parsed before counts or ratings can be read, and empty or
     * malformed text makes that parse fail.
     */
    private String starContent;
    /**
     * Elements of this page use the per-evaluation fields below, not data or starContent.
     */
    private List<GoodsEvaluationBean> goodsOrderEvaluations;
    private String userIcon;
    private String userName;
    private String mobile;
    private String insertTime;
    private String content;
    /**
     * score is a float, so 4.5 fits; an unset score reads 0.0.
     */
    private float score;
    /**
     * Replies use EvaluationReply, which carries only content and a time.
     */
    private List<EvaluationReply> goodsOrderEvaluationReplyList;
    /**
     * Follow-ups reuse this type, so a follow-up can itself hold replies and further follow-ups,
     * and a recursive renderer has to bound its depth.
     */
    private List<GoodsEvaluationBean> goodsOrderEvaluationList;

    public GoodsEvaluationBean getData() {
        return data;
    }

    public void setData(GoodsEvaluationBean data) {
        this.data = data;
    }

    public String getStarContent() {
        return starContent;
    }

    public void setStarContent(String starContent) {
        this.starContent = starContent;
    }

    public List<GoodsEvaluationBean> getGoodsOrderEvaluations() {
        return goodsOrderEvaluations;
    }

    public void setGoodsOrderEvaluations(List<GoodsEvaluationBean> goodsOrderEvaluations) {
        this.goodsOrderEvaluations = goodsOrderEvaluations;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public List<EvaluationReply> getGoodsOrderEvaluationReplyList() {
        return goodsOrderEvaluationReplyList;
    }

    public void setGoodsOrderEvaluationReplyList(List<EvaluationReply> goodsOrderEvaluationReplyList) {
        this.goodsOrderEvaluationReplyList = goodsOrderEvaluationReplyList;
    }

    public List<GoodsEvaluationBean> getGoodsOrderEvaluationList() {
        return goodsOrderEvaluationList;
    }

    public void setGoodsOrderEvaluationList(List<GoodsEvaluationBean> goodsOrderEvaluationList) {
        this.goodsOrderEvaluationList = goodsOrderEvaluationList;
    }

    /**
     * A reply to an evaluation.
     */
    public static class EvaluationReply extends BaseBean {
        /**
         * Content and time only; a reply carries no author fields.
         */
        private String content;
        private String insertTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }
    }
}

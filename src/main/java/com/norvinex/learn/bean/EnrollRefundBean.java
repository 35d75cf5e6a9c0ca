/*
 * Holds one refund record of an enrollment order: refund number, reason, time, way, arrival note,
 * operator and amount, plus the id of the reminder it answers. Its data field is a list of the
 * same type, so one instance can act as a wrapper carrying many refund records while each list
 * element fills in the record fields.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

public class EnrollRefundBean extends BaseBean {

    /**
     * id : 1
     * arriveTime : 1-5个工作日内到账
     * refundNum : 14077058216402981
     * refundReason : 个人原因退款
     * refundTime : 2018-08-30 10:21:20
     * refundUserName : 操作人员名称
     * refundWay : e2e666
     * reminderId : 14
     * refundUserId:操作人员Id
     */
    private List<EnrollRefundBean> data;
    /**
     * Each element is an EnrollRefundBean; the list is null until setData is called, so check it
     * before iterating.
     */
    private int id;
    private String arriveTime;
    /**
     * Refund number kept as a String; the sample's 17 digits would not fit in an int.
     */
    private String refundNum;
    private String refundReason;
    private String refundTime;
    private String refundUserName;
    private String refundWay;
    /**
     * Links this refund to a reminder by id; the value is set by the caller and no lookup is done
     * here.
     */
    private int reminderId;
    private int refundUserId;
    /**
     * Refund amount as a float; it is not listed in the sample above and reads 0.0 until set.
     */
    private float refundMoney;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefundUserName() {
        return refundUserName;
    }

    public void setRefundUserName(String refundUserName) {
        this.refundUserName = refundUserName;
    }

    public String getRefundWay() {
        return refundWay;
    }

    public void setRefundWay(String refundWay) {
        this.refundWay = refundWay;
    }

    public int getReminderId() {
        return reminderId;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }

    public int getRefundUserId() {
        return refundUserId;
    }

    public void setRefundUserId(int refundUserId) {
        this.refundUserId = refundUserId;
    }

    public float getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(float refundMoney) {
        this.refundMoney = refundMoney;
    }

    public List<EnrollRefundBean> getData() {
        return data;
    }

    public void setData(List<EnrollRefundBean> data) {
        this.data = data;
    }
}

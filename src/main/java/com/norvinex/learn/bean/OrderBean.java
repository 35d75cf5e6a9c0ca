/*
 * Models a goods order in one flat class that is both the submit or detail envelope, read through
 * data, and the order itself. It groups the goods line (goodsId, name, cover, type, keyWord), four
 * price figures, status codes, payment identifiers and times, the delivery address, an optional
 * protocol and a promotion code. status and evaluationStatus are int codes from the class comment,
 * and every time is kept as a String, so no parsing or date checks happen here.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * One goods order. The submit and detail responses hold it in data.
 * status: 0 unpaid, 1 paid, 2 after sale asked, 3 after sale done; evaluationStatus: 0 none, 1 evaluated, 2 added.
 */
public class OrderBean extends BaseBean {

    /**
     * Read the order through getData(). The envelope's own fields stay at their defaults unless
     * the response fills them.
     */
    private OrderBean data;
    private int id;
    private String orderNum;
    private int goodsId;
    private String goodsName;
    private String cover;
    private int type;
    private String typeName;
    private String keyWord;
    /**
     * price, discountPrice, couponPrice and orderPrice are separate floats. Nothing here derives
     * orderPrice from the others, so each one must be set from the response.
     */
    private float price;
    private float discountPrice;
    private float couponPrice;
    private float orderPrice;
    /**
     * The default 0 is the unpaid code, so an order whose status was never set reads as unpaid.
     */
    private int status;
    /**
     * Under the class comment's codes, the default 0 means no evaluation.
     */
    private int evaluationStatus;
    private String transactionId;
    /**
     * insertTime and payTime are Strings with no format enforced here.
     */
    private String insertTime;
    private String payTime;
    /**
     * receiver through particulars hold the delivery address as separate Strings, each null when
     * unset.
     */
    private String receiver;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String particulars;
    /**
     * This is the only boxed field: as an Integer it can be null where an int would read as 0, and
     * unboxing a null into an int throws NullPointerException.
     */
    private Integer protocolId;
    /**
     * An int flag, 0 when unset, kept apart from promotionCode; nothing here checks that the two
     * agree.
     */
    private int hasPromotionCode;
    private String promotionCode;

    public OrderBean getData() {
        return data;
    }

    public void setData(OrderBean data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public float getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(float couponPrice) {
        this.couponPrice = couponPrice;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(float orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getEvaluationStatus() {
        return evaluationStatus;
    }

    public void setEvaluationStatus(int evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public Integer getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(Integer protocolId) {
        this.protocolId = protocolId;
    }

    public int getHasPromotionCode() {
        return hasPromotionCode;
    }

    public void setHasPromotionCode(int hasPromotionCode) {
        this.hasPromotionCode = hasPromotionCode;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }
}

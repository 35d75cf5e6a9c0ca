/*
 * Models a goods item with everything its screens read: descriptive fields, a course code, the
 * collection state, which order inputs are required, an optional protocol id, the price options
 * and the sign-up fields. The hot-goods response instance wraps the items in data.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * One goods item. The hot goods response holds a list of them in data.
 * type: 0 video, 1 live, 2 course package, 3 other; address/promotionCode 1: the order asks for it.
 */
public class GoodsBean extends BaseBean {

    /**
     * Null until set, so check it before iterating.
     */
    private List<GoodsBean> data;
    private int id;
    private String name;
    private String cover;
    private int type;
    private String keyWord;
    /**
     * sellNum is an int count; unset, it reads 0.
     */
    private int sellNum;
    private String courseCode;
    private String detail;
    /**
     * isCollected is an int flag; unset, it reads 0.
     */
    private int isCollected;
    /**
     * address and promotionCode are int flags, not an address or a code; an unset flag reads 0.
     */
    private int address;
    private int promotionCode;
    /**
     * Integer, so it stays null when absent; unboxing it without a null check throws a
     * NullPointerException.
     */
    private Integer protocolId;
    /**
     * Null until set, so check it before reading element 0.
     */
    private List<GoodsPriceBean> goodsPrices;
    /**
     * Each GoodsEnrollBean names one sign-up field, so an order form built from this list checks
     * isRequired on every entry.
     */
    private List<GoodsEnrollBean> goodsInfos;

    public List<GoodsBean> getData() {
        return data;
    }

    public void setData(List<GoodsBean> data) {
        this.data = data;
    }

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

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getSellNum() {
        return sellNum;
    }

    public void setSellNum(int sellNum) {
        this.sellNum = sellNum;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(int promotionCode) {
        this.promotionCode = promotionCode;
    }

    public Integer getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(Integer protocolId) {
        this.protocolId = protocolId;
    }

    public List<GoodsPriceBean> getGoodsPrices() {
        return goodsPrices;
    }

    public void setGoodsPrices(List<GoodsPriceBean> goodsPrices) {
        this.goodsPrices = goodsPrices;
    }

    public List<GoodsEnrollBean> getGoodsInfos() {
        return goodsInfos;
    }

    public void setGoodsInfos(List<GoodsEnrollBean> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }
}

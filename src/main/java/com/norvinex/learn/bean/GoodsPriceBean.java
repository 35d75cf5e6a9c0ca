/*
 * Holds the figures of one price type of a goods item as plain fields with getters and setters. It
 * does no calculation of its own, so any reader must apply the class comment's discount rule
 * itself.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * One price type of a goods item; discountPrice > 0 means goodsPrice is the price after discount.
 */
public class GoodsPriceBean extends BaseBean {

    private int typeId;
    private String typeName;
    private float price;
    private float goodsPrice;
    /**
     * When unset this is 0, which the class rule reads as no discount. It is a float, so test it
     * with > 0 rather than with equality.
     */
    private float discountPrice;
    private int selected;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(float goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}

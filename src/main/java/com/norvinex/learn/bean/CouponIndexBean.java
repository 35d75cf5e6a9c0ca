/*
 * Describes a coupon together with its list wrapper: the response instance holds the coupons in
 * data, and each element fills the coupon fields. Status, type and selected are plain int codes,
 * so callers compare them with literal numbers, and the two times are kept as unparsed strings.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

import java.util.List;

/**
 * One coupon. The home coupon list response holds them in data.
 * status: 0 usable, 1 used, 2 expired; type 1 opens the goods list, type 2 shows a type label; selected: 1 chosen.
 */
public class CouponIndexBean extends BaseBean {

    private List<CouponIndexBean> data;
    /**
     * id and couponId are separate fields, and nothing here ties one to the other.
     */
    private int id;
    private int couponId;
    private String name;
    private int type;
    /**
     * discount and minCharge are floats, so amounts such as 0.1 are not exact: 0.1f is stored as
     * about 0.100000001. Compare them with a tolerance and format them before display.
     */
    private float discount;
    private float minCharge;
    /**
     * Times stay as the server's text and must be parsed before comparing, since string order
     * matches time order only for a fixed-width format.
     */
    private String effectiveTime;
    private String expirationTime;
    private String description;
    /**
     * No meaning is given above for values outside 0 to 2, and an unset coupon reads 0, the usable
     * code.
     */
    private int status;
    private int selected;

    public List<CouponIndexBean> getData() {
        return data;
    }

    public void setData(List<CouponIndexBean> data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getMinCharge() {
        return minCharge;
    }

    public void setMinCharge(float minCharge) {
        this.minCharge = minCharge;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}

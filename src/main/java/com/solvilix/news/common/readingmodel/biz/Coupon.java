package com.solvilix.news.common.readingmodel.biz;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon implements Serializable {
    public String userCouponId;
    public String title;
    public String validAt;
    public String expiredAt;
    /**
     * value is an int, so fractional coupon amounts cannot be held.
     */
    public int value;
    public String tips;
}

/*
 * Serializable order request that lists the items to buy together with coins, payment channel,
 * coupon id and app name. toString renders these as newline-separated label: value lines.
 */
package com.solvilix.news.common.model;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ProductOrderInfo implements Serializable {

    /**
     * Codes for channel; only these two channel codes are defined here.
     */
    public static final int ALIPAY_CHANNEL = 3; // 支付宝
    public static final int WECHATPAY_CHANNEL = 6; // 微信
    /**
     * Codes for Item.contentType.
     */
    public static final int CONTENT_TYPE_SERVICE = 3;
    public static final int CONTENT_TYPE_BUNDLE = 2;
    public static final int CONTENT_TYPE_BOOK = 1;

    public List<Item> items;
    public int coins;
    public int channel;
    public String userCouponId;
    public String appName;
    /**
     * Fixed at 2, with no accessor in this class, and toString leaves it out.
     */
    private int platform = 2;

    @NotNull
    @Override
    public String toString() {
        StringBuilder itemList = new StringBuilder();
        // Throws NullPointerException if items was never set; an empty list just yields an empty
        // items section.
        for (Item item : items) {
            // Each item adds two lines, e.g. contentType 1 with objectId "a1" appends
            // "\ncontentType: 1\nobjectId: a1".
            itemList.append("\ncontentType: ").append(item.contentType)
                    .append("\nobjectId: ").append(item.objectId);
        }
        return "coins: " + coins
                + "\nchannel: " + channel
                + "\nuserCouponId: " + userCouponId
                + "\nappName: " + appName
                + "\nitems: " + itemList.toString();
    }

    public static class Item implements Serializable {
        public String objectId;
        public int contentType;
    }
}

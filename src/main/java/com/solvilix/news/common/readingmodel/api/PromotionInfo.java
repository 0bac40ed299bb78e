/*
 * One promotion on a product: its timing, text and background images, an optional dictionary
 * bonus, a status code, and a promoValue whose meaning depends on contentType.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * Carried as a list of promotions by book products, bundles and home items; status is sent
 * alongside startAt and endAt, and nothing here derives one from the other.
 */
public class PromotionInfo extends Model {

    /**
     * 促销商品ID
     */
    public String id;

    /**
     * 活动截止时间
     */
    public String endAt;

    /**
     * 促销奖励活动（首购赠送集合词包）
     */
    public CollinsBonus bonus;

    /**
     * 活动描述文本
     */
    public String description;

    /**
     * 活动标题
     */
    public String title;

    /**
     * 促销金额
     */
    public double promoValue;

    /**
     * 0: 书籍折扣（促销金额为百分比）
     * 1: 限时免费（促销金额为0）
     * 3: 多人护航
     */
    public int contentType;

    /**
     * 活动文字背景图
     */
    public List<String> promotionBackgroundUrls;

    /**
     * 活动开始时间
     */
    public String startAt;

    public String createdAt;

    /**
     * 活动状态 0: 未开始 1: 进行中 2: 已结束
     */
    public int status;
}

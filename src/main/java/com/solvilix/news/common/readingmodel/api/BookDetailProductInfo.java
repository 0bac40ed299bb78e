/*
 * Sale terms of one book product: list and promotional prices, coin deduction, add-on services,
 * promotions, membership and audio flags, and share data. BookDetailResp.productInfo uses this
 * type. BookDetailRes has its own nested ProductInfo, which lists services as BookServiceInfo
 * rather than ServiceProduct.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BookDetailProductInfo {

    /**
     * 书籍商品ID
     */
    public String id;

    /**
     * 商品名
     */
    public String title;

    /**
     * 商品介绍
     */
    public String description;

    /**
     * 商品价格
     */
    public double price;

    /**
     * 优惠过的商品价格
     */
    public double promoPrice;

    /**
     * 书籍服务
     * （截止目前只有单词查询服务）
     */
    public List<ServiceProduct> services;

    /**
     * 商品介绍图片
     */
    public List<String> introImages;

    /**
     * 分享信息
     */
    public ShareInfo shareInfo;

    /**
     * 商品状态
     * 0: 创建;1: 上线;2: 下线
     */
    public int status;

    /**
     * 已经购买的附属商品
     */
    public List<String> boughtServiceIds;

    /**
     * 书籍产品促销
     */
    public List<PromotionInfo> promotions;

    /**
     * 是否可以用金币抵扣
     */
    public boolean allowCoins;

    /**
     * 如果使用金币抵扣，金币可以抵扣多少钱
     */
    public double coinsDeduction;

    /**
     * An int sent next to coinsDeduction, which is a money amount in double; no unit is given for
     * it here.
     */
    public int coins;

    /**
     * 是否限时免费
     */
    public boolean isFreeLimited;

    public String itemId;

    /**
     * 是否支持会员免费阅读
     */
    public boolean membershipOnly;

    /**
     * 是否会员免费
     */
    public boolean freeForMembership;

    /**
     * 书籍售价
     */
    public double bookPrice;

    /**
     * 是否有语音包
     */
    public boolean hasAudio;
}

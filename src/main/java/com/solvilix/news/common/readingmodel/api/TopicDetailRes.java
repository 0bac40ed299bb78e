/*
 * Detail of a book bundle: its text and images, its book products, bundle-level prices and
 * promotions, coin deduction, share data, purchase state and membership flags.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 书单打包
 */
public class TopicDetailRes extends Model{
    public String id;
    public String description;
    public String title;
    public List<String> bannerImgUrls;//Banner url，可有多个
    public List<TopicBookInfo> bookProducts;//书籍列表
    public List<String> coverImgUrls;//书封面url，可有多个
    public List<String> introImages;
    public double price;//页面展示价
    public double promoPrice;//促销价格
    public List<PromotionInfo> promotions;//书的促销信息，会返回所有的
    public boolean isDiscounted;//是否有折扣
    public int status ; //商品状态，0: 创建;1: 上线;2: 下线
    public boolean allowCoins;//是否可以用金币抵扣
    public double coinsDeduction;//如果使用金币抵扣，可抵扣的钱数
    /**
     * An int next to the double coinsDeduction; no unit is given for it here.
     */
    public int coins;
    public ShareInfo shareInfo;
    /**
     * An int here; TopicBookInfo defines the values 0 and 1 for its own field of this name.
     */
    public int isPurchased;
    public String createdAt;
    public String updatedAt;
    public boolean freeForMembership;//是否会员免费
    public boolean membershipOnly;//会员免费包
}

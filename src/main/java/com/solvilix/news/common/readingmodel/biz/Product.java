package com.solvilix.news.common.readingmodel.biz;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 */
public class Product<T extends Serializable> implements Serializable {
    /**
     * Values for status; any other value counts as not purchased in both checks below.
     */
    public static final int UN_PURCHASED = 1;
    public static final int PURCHASED = 2;

    public String productId;
    public String productName;
    public double price;
    public boolean freeForMembership;
    public int status;//PURCHASED：已购买；UN_PURCHASED：未购买
    public T goods;
    public double bookPrice; // 原书定价
    public List<Promotion> promotionList;
    public boolean membershipOnly; // 仅限会员购买商品
    public boolean allowCoins; // 是否允许使用贝贝
    public double coinsDeduction; // 可以抵扣的贝贝数
    public double promoPrice; // 营销商品价格


    public boolean isPurchased() {
        return status == PURCHASED;
    }

    /**
     * 根据是否可免费读成员限免返回商品是否可用
     *
     * @param allowFreeForMembership 是否可将免费读成员限免的资源作为可用来处理
     * @return 已购买或允许免费读成员限免则可用
     */
    public boolean productEnable(boolean allowFreeForMembership) {
        // Purchased always wins; freeForMembership counts only when the caller allows it.
        return status == PURCHASED || (allowFreeForMembership && freeForMembership);
    }
}

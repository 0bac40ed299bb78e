/*
 * An add-on service sold with a book: ids, title, price, membership flag, intro text and icons.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class BookServiceInfo extends Model {

    /**
     * 书籍附属服务ID
     */
    public String id;

    /**
     * 书籍服务ID
     */
    public String bookServiceId;

    /**
     * 志趣服务名
     */
    public String title;

    /**
     * 志趣服务价格
     */
    public double price;

    /**
     * 0: 未购买 1: 已购买
     */
    @Deprecated
    public int purchase;

    /**
     * 是否会员免费
     */
    public boolean freeForMembership;

    /**
     * 商品介绍
     */
    public String intro;

    /**
     * No code list is given for contentType in this class; ServiceProduct defines constants only
     * for its own field of this name.
     */
    public int contentType;

    /**
     * 图标地址
     */
    public List<String> iconUrls;
}

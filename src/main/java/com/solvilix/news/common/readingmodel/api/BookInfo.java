/*
 * Describes a book for listing: ids, names, authors, cover URLs, description, reader count, price
 * and membership access, plus two purchase-state constants.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class BookInfo extends Model {
    public static final int UN_PURCHASED = 0;//未购买
    public static final int PURCHASED = 1;//已经购买
    public String id;
    public String bookId;//书籍id
    public String nameEn;//英文名
    public String nameCn;//中文名
    public List<AuthorInfo> authors;//作者信息

    /**
     * This is a list, so a book may carry several cover URLs.
     */
    public List<String> coverUrls;
    public String descriptionCn;//简介
    public int readAmount;//阅读人数
    public double price;//价格
    public boolean freeForMembership;//是否可以免费阅读
}

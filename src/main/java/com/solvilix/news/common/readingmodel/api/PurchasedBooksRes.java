/*
 * One page of purchased books as PurchasedBookInfo items, with total, page and ipp.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PurchasedBooksRes {
    /**
     * 总数量
     */
    public int total;

    /**
     * 页码
     */
    public int page;

    /**
     * 每页数量
     */
    public int ipp;

    /**
     * 已购买书列表
     */
    public List<PurchasedBookInfo> objects;


}

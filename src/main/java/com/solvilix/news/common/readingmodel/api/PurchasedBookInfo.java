/*
 * One purchased book: desk flag, reading percentage, a BaseBookInfo summary and authors, with
 * bookId also given at the top level.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.AuthorInfo;

import java.util.List;

@Keep
public class PurchasedBookInfo {

    /**
     * 书的id
     */
    public String bookId;

    /**
     * 是否在书桌
     */
    public boolean onDesk;

    /**
     * 阅读进度
     */
    public int readPercentage;

    /**
     * 书
     */
    public BaseBookInfo book;

    /**
     * 书作者
     */
    public List<AuthorInfo> authors;
}

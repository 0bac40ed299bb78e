/*
 * Tracks a user's state for one book: current position, finish time, progress percent and purchase
 * status.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

/**
 * 用户书籍信息
 */
public class UserBookInfo extends Model {

    public static final int PURCHASED = 2;

    public ChapterRecordInfo currReadPosition;//阅读的章节信息
    public String bookId;//书籍ID
    public String finishedAt;//完成时间
    public int readPercentage;//阅读进度百分比
    public int status;//用户是否购买，2：PURCHASED
}

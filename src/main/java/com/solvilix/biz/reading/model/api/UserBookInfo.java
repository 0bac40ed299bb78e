/*
 * User's state in one book: status code (TRIAL, PURCHASED; 0 is not bought), finish time, read
 * percentage, target flag and current read position.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/**
 * 用户信息详情(在)书中
 */
@Keep
public class UserBookInfo {
    // 0-not_bought, 1-trial, 2-purchased
    public static final int TRIAL = 1;
    public static final int PURCHASED = 2;

    public String bookId;
    public int status;
    public String finishedAt;
    public int readPercentage;
    public boolean isUserTarget;
    public ChapterRecordInfo currReadPosition;
}

package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

/**
 * 阅读记录详情（阅读）
 */
@Keep
public class BookRecord extends ReadingBizModel {
    public String articleId;
    public String userId;
    /**
     * Serializing a record also serializes the whole nested Book.
     */
    public Book book;
    public String paragraphId;
    public int readPercentage;
}

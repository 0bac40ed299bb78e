/*
 * A chapter with its status, length, titles, book id, content and audio.
 */
package com.solvilix.news.common.readingmodel.biz;

public class Chapter extends ReadingBizModel {

    public static final int PURCHASE = 0;//购买 0,试读 1
    public static final int TRIAL = 1;

    public String id;
    /**
     * Meant to hold PURCHASE or TRIAL.
     */
    public int status;
    public int length;
    public String titleEn;
    public String titleCn;
    public String bookId;
    public String content;
    public Audio audio;
}

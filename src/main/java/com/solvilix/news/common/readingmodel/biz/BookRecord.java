/*
 * Records a user's progress in a book as a percentage plus an article and paragraph position.
 */
package com.solvilix.news.common.readingmodel.biz;

public class BookRecord extends ReadingBizModel {

    public String userId;
    public Book book;
    public int readPercentage;
    public String paragraphId;
    public String articleId;
}

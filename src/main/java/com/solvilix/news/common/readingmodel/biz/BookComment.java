/*
 * One comment on a book, with the nickname, avatar, date, text and report URL.
 */
package com.solvilix.news.common.readingmodel.biz;

public class BookComment extends ReadingBizModel {

    public String nickname;
    public String avatarUrl;
    public String commentDate;
    public String content;
    public String reportUrl;
}

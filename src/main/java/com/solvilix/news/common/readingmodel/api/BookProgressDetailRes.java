/*
 * Reading summary for one book: articles and words finished out of the total, reading time, share
 * data, the user's UGC permission and whether they have commented.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;
import com.solvilix.biz.reading.model.api.BookInfo;
import com.solvilix.biz.reading.model.api.UgcPermission;

public class BookProgressDetailRes extends Model {

    /**
     * 书籍
     */
    public BookInfo book;

    /**
     * 文章数量
     */
    public int articleAmount;

    /**
     * 完成文章数量
     */
    public int finishedArticleAmount;

    /**
     * 总阅读时长
     */
    public int readingTime;

    /**
     * 阅读单词数
     */
    public int finishedWordAmount;

    /**
     * 分享信息
     */
    public ShareInfo shareInfo;

    public UgcPermission ugcPermission;

    /**
     * 撰写过评论
     */
    public boolean hasCommented;
}

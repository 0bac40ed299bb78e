/*
 * One page of book comments, with the user's own comment in its own field and the user's UGC
 * permission.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;
import com.solvilix.biz.reading.model.api.UgcPermission;

import java.util.List;

/**
 * 《评论列表器》
 * 书评列表及我的书评
 */
public class BookCommentPage extends Model {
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
     * 他人评论
     */
    public List<BookCommentInfo> objects;

    /**
     * 我的评论
     */
    public BookCommentInfo myComment;

    /**
     * Same permission type that ArticleReviewsRes and BookProgressDetailRes carry.
     */
    public UgcPermission ugcPermission;
}

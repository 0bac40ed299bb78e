/*
 * Summarizes an article for a list: its titles, date, reading and like state, counts, category,
 * thumbnails, grade, length and a video flag.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class ArticleSnippet extends Model {
    public String id;
    public String titleEn;
    public String titleCn;
    public int usedTime;
    public String date;
    public boolean isFinished;
    public int numReviews;
    /**
     * 是否喜欢
     */
    public boolean isLiked;
    public String author;
    public ArticleCategory category;
    public List<String> thumbnailUrls = new ArrayList<>();
    public String gradeInfo;
    public int length;
    public ArticleDesc articleDesc;
    public boolean freeForMembership;
    public String summary;

    public static class ArticleDesc extends Model {
        public boolean hasVideo;
    }

    /**
     * Both category getters return an empty string when no category is attached. They return null
     * when the category exists but that field is null.
     */
    public String getCategoryId() {
        return category == null ? "" : category.id;
    }

    public String getCategoryName() {
        return category == null ? "" : category.name;
    }
}

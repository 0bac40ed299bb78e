/*
 * Model of one review of an article, holding its vote count, review text, voted and reviewed flags
 * and used time. It nests User and ArticleInfo models for the related user and article.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

public class ReaderArticleReview extends Model {
    public int id;
    public int articleId;
    public int numVote;
    public String review;
    public String reportUrl;
    public boolean isVoted;
    public boolean isReviewed;
    public int usedTime;
    public User user;
    public ArticleInfo articleInfo;

    /**
     * Nested user summary, separate from the top-level User class in this package.
     */
    public static class User extends Model {
        public int id;
        public String username;
        public String nickname;
        public String avatar;
    }

    /**
     * Article summary with an English title and three thumbnail sizes; createDate is kept as a raw
     * string.
     */
    public static class ArticleInfo extends Model {
        public int id;
        public String titleEn;
        public String gradeInfo;
        public String createDate;
        public String thumbnailSmall;
        public String thumbnailLarge;
        public String thumbnailOriginal;
    }
}

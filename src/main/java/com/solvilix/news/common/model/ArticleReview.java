/*
 * Describes a review of an article: its text, author, vote count and vote state, status and report
 * link. A nested object carries a snapshot of the reviewed article's id, title, date and grade.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

public class ArticleReview extends Model {
    public String id;
    public String content;
    public int usedTime;
    public String userId;
    public int status;
    public String reportUrl;
    public String articleId;
    public int numVoteUp;
    public boolean isVotedUp;
    public UserInfo userInfo;
    public ArticleInfo articleInfo;

    public static class ArticleInfo extends Model {
        public String id;
        public String titleEn;
        public String date;
        public String gradeInfo;
    }
}

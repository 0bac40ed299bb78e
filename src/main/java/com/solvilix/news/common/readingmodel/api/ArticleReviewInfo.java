/*
 * Holds one review of an article: who wrote it, its text, vote count and whether the user voted,
 * its status and a link for reporting it.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

public class ArticleReviewInfo extends Model{
    public String id;
    public String userId;
    public String nickname;
    public String avatar;
    public String content;
    public long usedTime;
    public int voteAmount;
    public boolean voted;
    public String createdAt;
    public boolean isBigmember;
    public int status;
    public String reportUrl;
}

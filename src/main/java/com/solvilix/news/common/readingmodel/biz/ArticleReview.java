package com.solvilix.news.common.readingmodel.biz;

import java.io.Serializable;

/**
 * Serializable, so every field type added here must be serializable too.
 */
public class ArticleReview implements Serializable {
    public String id;
    public String userId;
    public String nickName;
    public String avatar;
    public boolean voted;
    public boolean isBigmember;
    public String content;
    public int voteAmount;
    public int status;
    public String createdAt;
    public String reportUrl;
    public long usedTime;
    public int readingSpeed;
}

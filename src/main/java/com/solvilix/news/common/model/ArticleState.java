package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

/**
 * A user's reading progress in one article: the ms spent reading it so far.
 */
public class ArticleState extends Model {

    private String articleId;
    private long elapsed;

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }
}

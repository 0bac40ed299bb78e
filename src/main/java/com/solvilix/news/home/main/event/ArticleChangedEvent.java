package com.solvilix.news.home.main.event;

/**
 * Posted when an article screen closes, with the article's like and finished state, so lists
 * showing it can update.
 */
public class ArticleChangedEvent {

    public final String articleId;
    public final boolean liked;
    public final boolean finished;

    public ArticleChangedEvent(String articleId, boolean liked, boolean finished) {
        this.articleId = articleId;
        this.liked = liked;
        this.finished = finished;
    }
}

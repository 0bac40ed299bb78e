package articleevents;

/**
 * Posted when an article screen closes: which article, and whether it was liked and finished.
 */
public class ArticleEvent {
    public final String articleId;
    public final boolean isLiked;
    public final boolean isFinished;

    public ArticleEvent(String articleId, boolean isLiked, boolean isFinished) {
        this.articleId = articleId;
        this.isLiked = isLiked;
        this.isFinished = isFinished;
    }
}

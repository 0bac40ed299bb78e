package events;

/**
 * Posted after the user's review is written or edited, so the screens showing it update the text
 * or reload. objectId and articleId carry the article id; layoutPos is the row the edit began
 * from (-1 when none).
 */
public class ReviewUpdatedEvent {

    public String content;

    public String articleId;

    public String objectId;

    public String reviewId;

    public int layoutPos = -1;
}

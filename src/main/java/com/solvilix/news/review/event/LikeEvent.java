package com.solvilix.news.review.event;

/**
 * Posted on the event bus when the user likes or unlikes an article.
 */
public class LikeEvent {

    private final boolean liked;

    public LikeEvent(boolean liked) {
        this.liked = liked;
    }

    public boolean isLiked() {
        return liked;
    }
}

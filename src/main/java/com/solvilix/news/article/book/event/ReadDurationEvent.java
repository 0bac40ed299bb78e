package com.solvilix.news.article.book.event;

/**
 * Posted when the full-text reader or the listening screen closes, with the seconds it was read or listened.
 */
public class ReadDurationEvent {

    public final long duration;

    public ReadDurationEvent(long duration) {
        this.duration = duration;
    }
}

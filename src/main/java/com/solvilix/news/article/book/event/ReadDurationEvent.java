package com.solvilix.news.article.book.event;

/**
 * Posted when the full-text reader closes, with the seconds it was read.
 */
public class ReadDurationEvent {

    public final long duration;

    public ReadDurationEvent(long duration) {
        this.duration = duration;
    }
}

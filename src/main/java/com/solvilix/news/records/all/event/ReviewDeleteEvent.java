package com.solvilix.news.records.all.event;

/**
 * Asks to delete the reviews row with this id.
 */
public class ReviewDeleteEvent {

    public final int id;

    public ReviewDeleteEvent(int id) {
        this.id = id;
    }
}

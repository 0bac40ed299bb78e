package com.solvilix.news.article.news.event;

/**
 * Posted when the reading filter changes: 32 for the word settings, 33 for the category, 34 for
 * both.
 */
public class FilterChangedEvent {

    public final int type;

    public FilterChangedEvent(int type) {
        this.type = type;
    }
}

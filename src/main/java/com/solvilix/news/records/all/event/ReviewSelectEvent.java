package com.solvilix.news.records.all.event;

import com.solvilix.news.records.all.RecordItem;

/**
 * A row of the reviews list was tapped.
 */
public class ReviewSelectEvent {

    public final RecordItem item;

    public ReviewSelectEvent(RecordItem item) {
        this.item = item;
    }
}

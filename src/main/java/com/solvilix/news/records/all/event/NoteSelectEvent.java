package com.solvilix.news.records.all.event;

import com.solvilix.news.records.all.RecordItem;

/**
 * A row of the notes list was tapped.
 */
public class NoteSelectEvent {

    public final RecordItem item;

    public NoteSelectEvent(RecordItem item) {
        this.item = item;
    }
}

package com.solvilix.news.records.detail.event;

/**
 * Asks to delete the note at this list position.
 */
public class NoteDeleteEvent {

    public final int position;

    public NoteDeleteEvent(int position) {
        this.position = position;
    }
}

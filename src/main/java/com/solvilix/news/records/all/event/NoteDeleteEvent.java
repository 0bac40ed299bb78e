package com.solvilix.news.records.all.event;

/**
 * Asks to delete the notes row with this id.
 */
public class NoteDeleteEvent {

    public final int id;

    public NoteDeleteEvent(int id) {
        this.id = id;
    }
}

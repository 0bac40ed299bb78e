package com.solvilix.news.records.detail.event;

/**
 * The edit button of the note on this paragraph was tapped.
 */
public class NoteEditEvent {

    public final String paraId;

    public NoteEditEvent(String paraId) {
        this.paraId = paraId;
    }
}

package com.solvilix.news.misc.event;

/**
 * Posted after a note is sent from the editor: the text the server kept, the note's id and the
 * list row the edit began from (-1 when none).
 */
public class NoteEditEvent {

    public String content;

    public String noteId;

    public int layoutPos = -1;
}

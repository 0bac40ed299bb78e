package events;

import com.solvilix.biz.reading.model.biz.Note;

/**
 * Posted after a note is edited: from the notes lists with the row the edit began from, the
 * note's id and the note as the server returned it; from the note panel with none of them.
 */
public class NoteUpdateEvent {

    public int position = -1;

    public String noteId;

    public Note note;
}

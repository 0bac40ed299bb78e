package com.solvilix.news.article.render.model.span;

import android.text.TextPaint;

/**
 * The mark beside a paragraph that has notes; its note names the paragraph and whether the reader
 * may write there (a note the reader just added).
 */
public class NoteEvent extends LabelEvent {

    private final Note note;

    public NoteEvent(String label, TextPaint paint, String paraId, boolean editable) {
        super(label, paint);
        note = new Note(new NoteContent(paraId, editable));
    }

    public Note getNote() {
        return note;
    }

    public static class Note {
        private final NoteContent content;

        Note(NoteContent content) {
            this.content = content;
        }

        public NoteContent getContent() {
            return content;
        }
    }

    public static class NoteContent {
        /** The id of the paragraph the notes are on. */
        public final String note;
        public final boolean editable;

        NoteContent(String note, boolean editable) {
            this.note = note;
            this.editable = editable;
        }
    }
}

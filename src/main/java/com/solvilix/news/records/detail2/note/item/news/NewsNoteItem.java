/*
 * Holds the header row of a note detail list: the id, title, subtitle, cover image URLs and note
 * count of what the notes belong to. NoteAdapter binds any row of this class as the header,
 * HeaderItem included, showing every field except id.
 */
package com.solvilix.news.records.detail2.note.item.news;

import java.util.List;

import recycler.ListItem;

/**
 * The header row of the note detail list for a 文章: cover, title, subtitle and note count.
 */
public class NewsNoteItem extends ListItem {
    private String id;
    private String title;
    private String subtitle;
    private List<String> imageUrls;
    private int noteCount;

    /**
     * Pass any type but 3, so that NoteAdapter inflates the header layout this row is bound into.
     */
    public NewsNoteItem(int itemType) {
        super(itemType);
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }

    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public List<String> getImageUrls() { return imageUrls; }

    public void setImageUrls(List<String> imageUrls) { this.imageUrls = imageUrls; }

    public int getNoteCount() { return noteCount; }

    public void setNoteCount(int noteCount) { this.noteCount = noteCount; }
}

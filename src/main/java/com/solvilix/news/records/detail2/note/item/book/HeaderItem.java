package com.solvilix.news.records.detail2.note.item.book;

import java.util.List;

import recycler.ListItem;

/**
 * The header row of the note detail list for a 书籍: cover, title, subtitle and note count.
 */
public class HeaderItem extends ListItem {
    private String id;
    private String title;
    private String subtitle;
    private List<String> imageUrls;
    private int noteCount;

    public HeaderItem(int itemType) {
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

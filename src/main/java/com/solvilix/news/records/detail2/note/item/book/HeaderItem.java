package com.solvilix.news.records.detail2.note.item.book;

import com.solvilix.news.records.detail2.note.item.news.NewsNoteItem;

/**
 * The header row of the note detail list for a 书籍: cover, title, subtitle and note count, as the
 * 文章 header holds them.
 */
public class HeaderItem extends NewsNoteItem {

    public HeaderItem(int itemType) {
        super(itemType);
    }
}

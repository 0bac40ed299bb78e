package com.solvilix.news.records.all;

/**
 * One row of the records lists: an article with the user's notes on it (type TYPE_NOTE) or the
 * user's review of it.
 */
public class RecordItem {

    /**
     * The record detail opens its notes tab for this type and its review tab for any other.
     */
    public static final int TYPE_NOTE = 33;
    public static final int TYPE_REVIEW = 34;

    public int type;
    public String articleId;
    public String titleEn;
    public String date;
    public String gradeInfo;
    /**
     * The review's text, or the text of the first note.
     */
    public String content;
    public int noteCount;
}

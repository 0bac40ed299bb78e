/*
 * Holds one note row of a note detail list: the note text, the paragraph it was written on and
 * their ids, the article id, and the note's vote state. NoteAdapter shows paragraphContent,
 * content, voteAmount and voted, and leaves the ids for callers that look the row up by position.
 */
package com.solvilix.news.records.detail2.note.item.note;

import recycler.ListItem;

/**
 * One note of the note detail list: the note, the paragraph it was written on, and its votes.
 */
public class NoteItem extends ListItem {
    private String id;
    private String paragraphId;
    private String paragraphContent;
    private String content;
    private String articleId;
    /**
     * Shown as the vote button's selected state, and voteAmount as that button's text. A change
     * shows only after the row is bound again.
     */
    private boolean voted;
    private int voteAmount;

    /**
     * Pass 3, because only that type gets the note layout whose views NoteAdapter binds for this
     * class.
     */
    public NoteItem(int itemType) {
        super(itemType);
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getParagraphId() { return paragraphId; }

    public void setParagraphId(String paragraphId) { this.paragraphId = paragraphId; }

    public String getParagraphContent() { return paragraphContent; }

    public void setParagraphContent(String paragraphContent) { this.paragraphContent = paragraphContent; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getArticleId() { return articleId; }

    public void setArticleId(String articleId) { this.articleId = articleId; }

    public boolean isVoted() { return voted; }

    public void setVoted(boolean voted) { this.voted = voted; }

    public int getVoteAmount() { return voteAmount; }

    public void setVoteAmount(int voteAmount) { this.voteAmount = voteAmount; }
}

package com.solvilix.news.article.render.model;

import com.solvilix.news.article.render.model.span.NoteEvent;
import com.solvilix.tools.text.engine.model.element.TextEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * One paragraph of the article: its sentences, its note mark (null without notes), whether it is
 * highlighted (the paragraph being read aloud), and the actions shown under it (last paragraph).
 */
public class ArticleParagraph {

    public final String id;
    private final List<Sentence> sentences = new ArrayList<>();
    private final List<TextEvent> footer = new ArrayList<>();
    private NoteEvent note;
    private boolean highlighted;

    public ArticleParagraph(String id) {
        this.id = id;
    }

    public void addSentence(Sentence sentence) {
        sentences.add(sentence);
    }

    public int getSentenceCount() {
        return sentences.size();
    }

    public Sentence getSentence(int index) {
        return sentences.get(index);
    }

    public NoteEvent getNote() {
        return note;
    }

    public void setNote(NoteEvent note) {
        this.note = note;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public List<TextEvent> getFooter() {
        return footer;
    }
}

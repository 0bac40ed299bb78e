package com.solvilix.news.article.section.model;

import com.solvilix.tools.text.engine.layout.model.LayoutPiece;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of a book article (a paragraph), with its text, the pieces its text was laid out into,
 * its subsections and whether the reader has read it.
 */
public class ArticleSection {

    public final String id;
    public final String text;
    private final SectionList subSections = new SectionList();
    private final List<LayoutPiece> pieces = new ArrayList<>();
    private boolean read;

    public ArticleSection(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public SectionList getSubSections() {
        return subSections;
    }

    public void setPieces(List<? extends LayoutPiece> laidOut) {
        pieces.clear();
        pieces.addAll(laidOut);
    }

    public int getPieceCount() {
        return pieces.size();
    }

    public LayoutPiece getPiece(int index) {
        return pieces.get(index);
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}

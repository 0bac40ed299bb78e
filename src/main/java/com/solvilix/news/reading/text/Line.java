package com.solvilix.news.reading.text;

import com.solvilix.tools.text.engine.model.element.LayoutPiece;

import java.util.ArrayList;
import java.util.List;

/**
 * One sentence of a paragraph: its words, spaces and marks in reading order, before they are
 * wrapped into rows.
 */
public class Line {

    private final List<LayoutPiece> items = new ArrayList<>();

    public void add(LayoutPiece item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    public LayoutPiece getItem(int index) {
        return items.get(index);
    }
}

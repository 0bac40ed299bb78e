package com.solvilix.news.reading.text;

import com.solvilix.tools.text.engine.model.LayoutItem;
import com.solvilix.tools.text.engine.model.TextLine;
import com.solvilix.tools.text.engine.model.TextRun;
import com.solvilix.tools.text.engine.model.element.LayoutPiece;
import com.solvilix.tools.text.engine.model.element.TextItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wraps paragraphs into rows, stretches the rows to the text width and splits them into pages.
 * Spaces are pieces of their own: a row neither starts nor ends with one, and a full row's spaces
 * take up its spare width.
 */
public class LineLayouter {

    /** Extra space under each row, as a share of its height. */
    static final float LINE_SPACING = 0.5f;

    private final Set<TextRun> paragraphEnds = new HashSet<>();

    /** The height a row takes on a page, its spacing below included. */
    static float rowHeight(TextRun run) {
        return run.getHeight() * (1 + LINE_SPACING);
    }

    private static boolean isSpace(LayoutPiece piece) {
        return piece instanceof TextItem && ((TextItem) piece).text.trim().isEmpty();
    }

    /** Wraps one paragraph's pieces into rows no wider than width; a word wider than that gets a row of its own. */
    public List<TextRun> wrapItems(List<LayoutPiece> items, int width) {
        List<TextRun> rows = new ArrayList<>();
        TextRun row = new TextRun();
        float x = 0;
        for (LayoutPiece item : items) {
            boolean space = isSpace(item);
            if (space && (row.size() == 0 || x + item.getWidth() > width)) {
                continue;
            }
            if (row.size() > 0 && x + item.getWidth() > width) {
                rows.add(trim(row));
                row = new TextRun();
                x = 0;
            }
            row.add(new LayoutItem(item, x, 0));
            x += item.getWidth();
        }
        if (row.size() > 0) {
            rows.add(trim(row));
        }
        if (!rows.isEmpty()) {
            paragraphEnds.add(rows.get(rows.size() - 1));
        }
        return rows;
    }

    private static TextRun trim(TextRun row) {
        List<LayoutItem> items = row.getItems();
        while (!items.isEmpty() && isSpace(items.get(items.size() - 1).getPiece())) {
            items.remove(items.size() - 1);
        }
        return row;
    }

    /** Spreads each row's spare width over its spaces, except in a paragraph's last row. */
    public void finalizeRows(List<TextRun> rows, int width) {
        for (TextRun row : rows) {
            if (paragraphEnds.contains(row)) {
                continue;
            }
            int spaces = 0;
            for (LayoutItem item : row.getItems()) {
                if (isSpace(item.getPiece())) {
                    spaces++;
                }
            }
            float extra = width - row.getWidth();
            if (spaces == 0 || extra <= 0) {
                continue;
            }
            int seen = 0;
            for (LayoutItem item : row.getItems()) {
                item.setLeft(item.getLeft() + extra * seen / spaces);
                if (isSpace(item.getPiece())) {
                    seen++;
                }
            }
        }
    }

    /** Splits the rows into pages of at most height; a row taller than a page gets a page of its own. */
    public List<List<TextLine>> buildPages(List<TextRun> rows, int height) {
        List<List<TextLine>> pages = new ArrayList<>();
        List<TextLine> page = new ArrayList<>();
        float used = 0;
        for (TextRun row : rows) {
            float rowHeight = rowHeight(row);
            if (!page.isEmpty() && used + rowHeight > height) {
                pages.add(page);
                page = new ArrayList<>();
                used = 0;
            }
            TextLine line = new TextLine(row.getWidth());
            line.addRun(row);
            page.add(line);
            used += rowHeight;
        }
        if (!page.isEmpty()) {
            pages.add(page);
        }
        return pages;
    }
}

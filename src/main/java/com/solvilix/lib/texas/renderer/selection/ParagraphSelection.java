/*
 * ParagraphSelection collects the selected boxes and per-line rectangles of one paragraph, and
 * instances are reused through a shared pool. obtain takes a pooled instance or makes a new one,
 * resets it and sets its type, styles and paragraph. The caller then fills it with addBox and
 * addLine before reading tags, bounds and lines. recycle empties it and hands it back to the pool.
 */
package com.solvilix.lib.texas.renderer.selection;

import com.solvilix.lib.texas.renderer.RectList;
import com.solvilix.lib.texas.text.Paragraph;

import java.util.ArrayList;
import java.util.List;

import common.Bounds;
import common.Highlight;
import common.ObjectPool;
import texas.layout.Box;

/**
 * The part of a selection that lies in one paragraph: its boxes and, per line, the rectangles
 * drawn behind them.
 */
public class ParagraphSelection extends Highlight {
    private static final ObjectPool<ParagraphSelection> POOL = new ObjectPool<>(32);
    private final List<Box> boxes = new ArrayList<>();
    private final List<RectList> lines = new ArrayList<>();
    private Selection.Type type;
    private Selection.Styles styles;
    private Paragraph paragraph;

    public static ParagraphSelection obtain(Selection.Type type, Selection.Styles styles, Paragraph paragraph) {
        // acquire gives null when the pool has nothing to hand out, so a fresh instance is made
        // instead.
        ParagraphSelection selection = POOL.acquire();
        if (selection == null) {
            selection = new ParagraphSelection();
        }
        selection.reuse();
        selection.type = type;
        selection.styles = styles;
        selection.paragraph = paragraph;
        return selection;
    }

    public Selection.Type getType() {
        return type;
    }

    public Selection.Styles getStyles() {
        return styles;
    }

    public Paragraph getParagraph() {
        return paragraph;
    }

    public void addBox(Box box) {
        boxes.add(box);
    }

    public void addLine(RectList line) {
        lines.add(line);
    }

    public boolean containsBox(Box box) {
        return boxes.contains(box);
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    /**
     * The tags of the selected boxes, each once, in text order; boxes without a tag are skipped.
     */
    public List<Object> getSelectedTags() {
        List<Object> tags = new ArrayList<>();
        for (Box box : boxes) {
            // The contains check on the result list keeps each tag once even when several boxes
            // share it, and the first box keeps the tag's place.
            if (box.getTag() != null && !tags.contains(box.getTag())) {
                tags.add(box.getTag());
            }
        }
        return tags;
    }

    /**
     * The rectangle around the selected boxes in the paragraph's own coordinates, or null when
     * nothing is selected.
     */
    public Bounds getBounds() {
        Bounds bounds = null;
        for (Box box : boxes) {
            Bounds b = box.getStartBounds();
            // Boxes without start bounds add nothing to the rectangle, so a selection made only of
            // such boxes yields null.
            if (b == null) {
                continue;
            }
            if (bounds == null) {
                // A new Bounds is made from the first box's values, so later set calls change this
                // copy and not the box's own bounds.
                bounds = new Bounds(b.left, b.top, b.right, b.bottom);
            } else {
                // Grows the union, e.g. (0,0,10,20) with (5,10,30,40) gives (0,0,30,40).
                bounds.set(Math.min(bounds.left, b.left), Math.min(bounds.top, b.top),
                        Math.max(bounds.right, b.right), Math.max(bounds.bottom, b.bottom));
            }
        }
        return bounds;
    }

    public int getLineCount() {
        return lines.size();
    }

    public RectList getLine(int index) {
        return lines.get(index);
    }

    @Override
    protected void recycle() {
        // The lists and references are emptied before release, so a pooled instance holds no
        // boxes, lines or paragraph.
        boxes.clear();
        lines.clear();
        type = null;
        styles = null;
        paragraph = null;
        POOL.release(this);
    }
}

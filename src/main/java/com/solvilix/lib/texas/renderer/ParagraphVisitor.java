/*
 * Drives one pass over a laid-out paragraph, and subclasses receive callbacks in a fixed order.
 * First comes onParagraph. Then, for each line, beginLine is called, visitBox for each box, and
 * endLine. onVisitFinished comes last. One RendererContext is reused for every box, and a bounds
 * object carries each box's end edge to the next visitBox call. The visit state is a field that
 * the callbacks set to steer the walk, and the loop resets it after each line.
 */
package com.solvilix.lib.texas.renderer;

import androidx.annotation.NonNull;

import app.texas.selection.VisitException;

import com.solvilix.lib.texas.text.Paragraph;

import common.Bounds;
import texas.layout.Box;
import texas.layout.Line;
import texas.layout.TextParagraph;

/**
 * Walks the laid-out lines of a paragraph box by box. onParagraph may stop the walk by setting a
 * visit state other than 0; during the walk, state 1 stops it and state 2 set in beginLine skips
 * the boxes of that line.
 */
public abstract class ParagraphVisitor {
    /**
     * Set by subclasses through setVisitState. 0 means carry on, and the walk treats any other
     * value as a reason to leave the current line's boxes.
     */
    private int visitState;
    /**
     * Reused for every box, so a subclass must not keep it past one visitBox call.
     */
    private final RendererContext context = new RendererContext();

    protected void setVisitState(int state) {
        visitState = state;
    }

    public void visit(Paragraph paragraph) throws VisitException {
        TextParagraph layout = paragraph.getTextParagraph();
        if (layout == null) {
            // A paragraph without a layout has no lines to walk, so the visit fails before any
            // callback runs.
            throw new VisitException("paragraph is not laid out");
        }
        // Reset so a state left over from an earlier visit cannot stop this one.
        visitState = 0;
        onParagraph(paragraph);
        // If onParagraph set a non-zero state, no line is walked, yet onVisitFinished still runs.
        if (visitState == 0) {
            Bounds prev = new Bounds();
            for (int i = 0; i < layout.getLineCount(); i++) {
                Line line = layout.getLine(i);
                Bounds lb = line.getBounds();
                // Lines are walked with their bottom edge as the base y.
                float baseY = lb.bottom;
                beginLine(line, lb.left, baseY);
                // Before the first box, the "previous" bounds are a zero-width strip at the line's
                // left edge, spanning the line's height.
                prev.set(lb.left, lb.top, lb.left, lb.bottom);
                // Any non-zero state ends the box loop, including a state set inside visitBox. For
                // example, state 2 set in beginLine means no box of that line is visited.
                for (int j = 0; j < line.getCount() && visitState == 0; j++) {
                    Box box = line.getBox(j);
                    context.set(line, j);
                    visitBox(box, prev, box.getEndBounds(), context);
                    prev.set(box.getEndBounds());
                }
                // endLine runs even when the line's boxes were skipped, so line callbacks stay
                // paired.
                endLine(line, lb.left, baseY);
                if (visitState == 1) {
                    break;
                }
                // Clearing the state here makes state 2 skip only the line it was set for.
                visitState = 0;
            }
        }
        // Runs whether the walk ended normally, early through state 1, or never started because of
        // onParagraph.
        onVisitFinished(paragraph);
    }

    protected abstract void onParagraph(Paragraph paragraph);

    public abstract void beginLine(Line line, float baseX, float baseY);

    public abstract void endLine(Line line, float baseX, float baseY);

    public abstract void visitBox(Box node, Bounds prevBounds, Bounds nodeBounds, @NonNull RendererContext state);

    public abstract void onVisitFinished(Paragraph paragraph);
}

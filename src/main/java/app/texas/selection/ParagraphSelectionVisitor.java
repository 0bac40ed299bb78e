/*
 * Rebuilds the geometry of a paragraph's existing selection. It reuses the selection already
 * stored on the paragraph instead of obtaining a new one, and accepts only boxes that selection
 * already contains.
 */
package app.texas.selection;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.selection.ParagraphSelection;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.Paragraph;

import texas.layout.Box;
import common.Bounds;

/**
 * 段落选区存储
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParagraphSelectionVisitor extends SelectionVisitor {

    @Override
    protected ParagraphSelection createSelection(Selection.Type type, Selection.Styles styles,
                                 Paragraph paragraph) {
        // Because this is the same object as the old selection, commitSelection neither releases
        // it nor replaces it with another object.
        return paragraph.getSelection(type);
    }

    @Override
    protected boolean accepts(Box node, Bounds prevBounds, Bounds nodeBounds) {
        return selection.containsBox(node);
    }

}

/*
 * Removes selections from paragraphs that a SelectionFilter rejects, and selects only the boxes
 * the filter accepts. beginSelection stores the filter and initialises the base selection. It must
 * therefore run before any visit, because onParagraph and accepts both read the filter.
 * onVisitFinished drops the filter once the visit is done.
 */
package app.texas.selection;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.RenderState;
import com.solvilix.lib.texas.renderer.SelectionFilter;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.Paragraph;

import texas.layout.Box;
import common.Bounds;
import common.Highlight;

/**
 * 按过滤条件选取内容，并清除不满足条件的段落上的选区
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ClearSelectionVisitor extends SelectionVisitor {

    private SelectionFilter filter;

    @Override
    public void onVisitFinished(Paragraph paragraph) {
        filter = null; // clear ref after visit
        super.onVisitFinished(paragraph);
    }

    @Override
    protected void onParagraph(Paragraph paragraph) {
        // A rejected paragraph has its existing highlight of this type released, then detached
        // from the paragraph.
        if (paragraph != null && !filter.acceptParagraph(paragraph)) {
            Highlight h = paragraph.getSelection(selectionType);
            if (h != null) {
                h.release();
            }
            paragraph.setSelection(selectionType, null);
            setVisitState(1);
        }
    }

    @Override
    protected boolean accepts(Box node, Bounds prevBounds, Bounds nodeBounds) {
        // The choice for each box is left entirely to the filter.
        return filter.acceptBox(node);
    }

    public void beginSelection(Selection.Type selectionType, RenderState state, SelectionFilter filter,
                               Paragraph paragraph, @NonNull Selection.Styles styles) {
        this.filter = filter;
        super.initSelection(selectionType, styles, paragraph, state);
    }

}

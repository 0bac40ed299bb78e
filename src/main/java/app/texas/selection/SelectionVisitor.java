/*
 * Base for visitors that turn the boxes of one paragraph into a ParagraphSelection plus highlight
 * rectangles for each line. Each use runs initSelection, then commitSelection, which walks the
 * paragraph through the inherited visit. During that walk, beginLine, visitBox and endLine collect
 * rectangles for accepted boxes line by line. Subclasses decide which boxes are accepted and may
 * supply the selection object. reset must run before initSelection can be called again.
 */
package app.texas.selection;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.ParagraphVisitor;
import com.solvilix.lib.texas.renderer.RectList;
import com.solvilix.lib.texas.renderer.RenderState;
import com.solvilix.lib.texas.renderer.RendererContext;
import com.solvilix.lib.texas.renderer.selection.ParagraphSelection;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.Paragraph;

import texas.layout.BaseGlue;
import texas.layout.Box;
import texas.layout.Line;
import common.Bounds;
import common.Highlight;

/**
 * 选中段落内容的访问者基类，使用 {@link ParagraphSelection} 来存储选区。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class SelectionVisitor extends ParagraphVisitor {

    protected Selection.Type selectionType;
    protected ParagraphSelection selection;
    protected RenderState renderState;

    private float lineTop;
    private float lineY;
    private RectList sink;

    @Override
    public final void visit(Paragraph paragraph) throws VisitException {
        // Direct visits are blocked so that every walk goes through commitSelection, which swaps
        // the paragraph's selection around the visit.
        throw new UnsupportedOperationException("use startVisit instead");
    }

    /**
     * 构建选区
     */
    protected ParagraphSelection createSelection(Selection.Type type, Selection.Styles styles,
                                 Paragraph paragraph) {
        return ParagraphSelection.obtain(type, styles, paragraph);
    }

    /**
     * 是否高亮
     */
    protected boolean isHighlighted() {
        return renderState.isHighlightEnabled();
    }

    /**
     * 开始选区，用于初始化一些关键的数据结构。
     */
    public void initSelection(Selection.Type type, Selection.Styles styles,
                              Paragraph paragraph, RenderState state) {
        // A selection that is still set means the previous use was not followed by reset.
        if (selection != null) {
            throw new IllegalStateException("missing call clear before reuse visitor?");
        }
        selectionType = type;
        selection = createSelection(type, styles, paragraph);
        renderState = state;
    }

    @CallSuper
    public void reset() {
        selection = null;
        lineTop = lineY = -1;
    }

    @Override
    public void beginLine(Line line, float baseX, float baseY) {
        lineY = baseY;
        // Rectangles span from the line top down to the baseline. For example, a baseline of 100
        // with an ascent of 20 gives a top of 80 and a bottom of 100.
        lineTop = baseY - line.getAscent();
        sink = new RectList();
    }

    @Override
    public void endLine(Line line, float baseX, float baseY) {
        // A line that produced no rectangle adds no line to the selection, although any accepted
        // glue boxes on it were still added as boxes.
        if (sink.isEmpty()) {
            sink = null;
            return; // may be filtered
        }

        selection.addLine(sink);

        sink = null;
    }

    @Override
    public void visitBox(Box node, Bounds prevBounds, Bounds nodeBounds,
                   @NonNull RendererContext state) {
        if (this.accepts(node, prevBounds, nodeBounds)) {
            // Glue boxes get a rectangle only when highlighting is enabled, but every accepted
            // box, glue or not, joins the selection.
            if (!(node instanceof BaseGlue) || isHighlighted()) {
                this.sink.addRect(nodeBounds.left, this.lineTop, nodeBounds.right, this.lineY);
            }
            this.selection.addBox(node);
        }
    }

    @Override
    public void onVisitFinished(Paragraph paragraph) {
        // nothing todo
    }

    @Override
    protected void onParagraph(Paragraph paragraph) {
        // nothing todo
    }

    /**
     * 是否接受当前节点
     */
    protected abstract boolean accepts(Box node, Bounds prevBounds, Bounds nodeBounds);

    /**
     * 提交选区操作，用于设置段落的选区
     *
     * @param paragraph 选择范围内的段落
     */
    public void commitSelection(Paragraph paragraph) throws VisitException {
        Highlight old = paragraph.getSelection(selectionType);

        // 访问前先移除段落上的旧选区
        paragraph.setSelection(selectionType, null);
        super.visit(paragraph);

        // When the new selection is the paragraph's old one, as ParagraphSelectionVisitor returns,
        // an empty result leaves it detached but unreleased. The final check skips releasing it as
        // well.
        if (this.selection.isEmpty()) {
            // 此处的判断用于区分新旧选区，避免通知重复删除选区
            if (this.selection != old) {
                this.selection.release();
            }
        } else {
            paragraph.setSelection(selectionType, selection);
        }

        if (old != null && old != this.selection) {
            old.release();
        }
    }
}

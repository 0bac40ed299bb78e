/*
 * Base renderer for a text paragraph: the final render, layout and touch entry points turn a width
 * and height into two bounds, the full area from (0, 0) and the content area inset by the
 * paragraph's padding, then hand both to subclass hooks. Subclasses supply renderContent,
 * layoutContent and handleTouch. render and layout share one pair of bounds objects while touch
 * has its own pair, so hooks receive reused instances that the next call overwrites.
 */
package app.texas;

import android.view.MotionEvent;

import androidx.annotation.AnyThread;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.Renderer;
import com.solvilix.lib.texas.text.Paragraph;

import render.RenderCanvas;
import paint.StrokePainter;
import common.RenderPadding;
import texas.layout.TextParagraph;

/**
 * The base class for rendering a text paragraph.
 */
public abstract class TexasParagraphRenderer {

    /**
     * Reused by render and layout; a hook that needs these values later must copy them.
     */
    private final RenderPadding renderBounds = new RenderPadding();
    private final RenderPadding contentBounds = new RenderPadding();
    /**
     * Touch uses its own pair, so onTouch never overwrites the bounds last given to render or
     * layout.
     */
    private final RenderPadding touchBounds = new RenderPadding();
    private final RenderPadding touchContentBounds = new RenderPadding();

    /**
     * 进行文章渲染。
     *
     * @param canvas    图形渲染层
     * @param painter   笔触工具
     * @param paragraph 段落
     * @param width     段落实际绘制区域宽度
     * @param height    段落实际绘制区域高度
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void render(
            RenderCanvas canvas, StrokePainter painter,
            Paragraph paragraph, int width, int height, boolean highlight
    ) {
        renderBounds.set(0, 0, width, height);
        TextParagraph rawParagraph = paragraph.getTextParagraph();
        // Width 300, height 200 and padding 10 on each side pass 10, 10, 290 and 190.
        contentBounds.set(
                rawParagraph.getPaddingLeft(),
                rawParagraph.getPaddingTop(),
                width - rawParagraph.getPaddingRight(),
                height - rawParagraph.getPaddingBottom()
        );
        // Exactly one hook runs: a highlighted pass calls only renderHighlight, so this call does
        // not draw the content.
        if (highlight) {
            renderHighlight(canvas, painter, paragraph, renderBounds, contentBounds);
        } else {

            renderContent(canvas, painter, paragraph, renderBounds, contentBounds);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final boolean onTouch(MotionEvent event, Paragraph paragraph, Renderer renderer, int width, int height) {
        // A null renderer means no touch handling: false is returned before any bounds are
        // computed.
        if (renderer == null) {
            return false;
        }
        touchBounds.set(0, 0, width, height);
        TextParagraph rawParagraph = paragraph.getTextParagraph();
        touchContentBounds.set(
                rawParagraph.getPaddingLeft(),
                rawParagraph.getPaddingTop(),
                width - rawParagraph.getPaddingRight(),
                height - rawParagraph.getPaddingBottom()
        );
        return handleTouch(event, paragraph, touchBounds, touchContentBounds);
    }

    /**
     * @param paragraph 段落对象
     * @param width     段落在屏幕上实际尺寸
     * @param height    段落在屏幕上实际尺寸
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void layout(Paragraph paragraph, int width, int height) {
        renderBounds.set(0, 0, width, height);
        TextParagraph rawParagraph = paragraph.getTextParagraph();
        contentBounds.set(
                rawParagraph.getPaddingLeft(),
                rawParagraph.getPaddingTop(),
                width - rawParagraph.getPaddingRight(),
                height - rawParagraph.getPaddingBottom()
        );
        layoutContent(paragraph, renderBounds, contentBounds);
    }

    /**
     * Empty by default, so a highlighted pass draws nothing unless a subclass overrides it.
     */
    @AnyThread
    protected void renderHighlight(RenderCanvas canvas,
                                   StrokePainter painter,
                                   Paragraph paragraph,
                                   RenderPadding renderBounds,
                                   RenderPadding contentBounds) {
    }

    @AnyThread
    protected abstract void renderContent(RenderCanvas canvas,
                                          StrokePainter painter,
                                          Paragraph paragraph,
                                          RenderPadding renderBounds,
                                          RenderPadding contentBounds);

    /**
     * The returned value becomes onTouch's result.
     */
    protected abstract boolean handleTouch(MotionEvent event,
                                           Paragraph paragraph,
                                           RenderPadding renderBounds,
                                           RenderPadding contentBounds);

    @AnyThread
    protected abstract void layoutContent(Paragraph paragraph,
                                          RenderPadding renderBounds,
                                          RenderPadding contentBounds);
}

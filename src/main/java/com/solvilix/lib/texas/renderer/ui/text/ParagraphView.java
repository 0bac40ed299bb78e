/*
 * Displays one paragraph as a single view and turns touches on it into span and blank-space
 * callbacks. onMeasure lays the paragraph out at the width inside the paddings, then sizes the
 * view to fit the last line; the layout is reused while the width, the option object and its text
 * size stay the same. onDraw paints the highlight and selection bands, then each box with its
 * decorations, then hands the canvas to the paragraph's own renderer. A touch goes first to that
 * renderer, which can claim a whole gesture; otherwise a gesture detector turns it into a tap or
 * long press, resolved to a box by findBoxAt. A handled press selects the hit box and the boxes
 * the handler joins to it, storing the selection on the paragraph and in this view.
 */
package com.solvilix.lib.texas.renderer.ui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.texas.TexasParagraphRenderer;
import app.texas.typeset.ParagraphTypesetter;

import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.renderer.RenderState;
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler;
import com.solvilix.lib.texas.renderer.TouchPoint;
import com.solvilix.lib.texas.renderer.selection.ParagraphSelection;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.text.layout.StateList;

import common.Bounds;
import measure.TextMeasurer;
import paint.StrokePainter;
import render.RenderCanvas;
import styles.TextAttributes;
import texas.layout.Box;
import texas.layout.Line;
import texas.layout.TextBox;
import texas.layout.TextParagraph;

/**
 * Shows one Texas paragraph: measures its boxes with the render option's paint, breaks them into
 * lines at the view's width, draws the boxes and reports taps and long presses on them.
 */
public class ParagraphView extends View {
    /**
     * Holds the option's size, colour and typeface, and each draw starts again from these; boxes
     * and decorations draw with copies of it, so their style changes never carry over to the next
     * box.
     */
    private final StrokePainter painter = new StrokePainter();
    private final Paint selectionPaint = new Paint();
    /**
     * One shared state list, passed to every box's draw call.
     */
    private final StateList states = new StateList();
    private final ParagraphTypesetter typesetter = new ParagraphTypesetter();
    /**
     * Passed to the typesetter on every new layout.
     */
    private final RenderState renderState = new RenderState();
    private final GestureDetector gestureDetector;
    @Nullable
    private RenderOption renderOption;
    @Nullable
    private Paragraph paragraph;
    @Nullable
    private Source source;
    @Nullable
    private SpanTouchEventHandler spanTouchEventHandler;
    @Nullable
    private OnClickedListener onClickedListener;
    @Nullable
    private Selection selection;
    /**
     * Reused for every box in onDraw and reset with that box's line and index before its marker
     * and underline are drawn.
     */
    private final com.solvilix.lib.texas.renderer.RendererContext decorationContext = new com.solvilix.lib.texas.renderer.RendererContext();
    /** The width and option the paragraph was last laid out with; -1 forces a new layout. */
    private int layoutWidth = -1;
    /**
     * Compared by identity, so passing a different option object forces a new layout even when its
     * values are equal.
     */
    @Nullable
    private RenderOption layoutOption;
    /**
     * Kept apart from the option because the same option object may come back with a changed text
     * size, which must also trigger a new layout.
     */
    private float layoutTextSize;
    /**
     * True from an ACTION_DOWN the paragraph renderer claimed until that gesture's ACTION_UP or
     * ACTION_CANCEL; while it is set, events skip the gesture detector.
     */
    private boolean rendererTouch;

    public ParagraphView(Context context) {
        this(context, null);
    }

    public ParagraphView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // onDown returns true so the detector keeps receiving the rest of the gesture. Without
        // that, onSingleTapUp and onLongPress would never fire.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                dispatchClick(e, SpanTouchEventHandler.EventType.CLICK);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                dispatchClick(e, SpanTouchEventHandler.EventType.LONG_CLICK);
            }
        });
    }

    /**
     * A fresh option with this view's defaults, for callers that fill it and pass it back through
     * setRendererOption.
     */
    public RenderOption createRendererOption() {
        return new RenderOption();
    }

    /**
     * With a source, a new option also builds a new paragraph. The explicit new layout still
     * matters when the paragraph object stays the same, because setParagraph then returns early.
     */
    public void setRendererOption(@Nullable RenderOption option) {
        this.renderOption = option;
        if (source != null) {
            setSource(source);
        }
        requestNewLayout();
    }

    @Nullable
    public RenderOption getRendererOption() {
        return renderOption;
    }

    public void setSource(@Nullable Paragraph paragraph) {
        this.source = null;
        setParagraph(paragraph);
    }

    /**
     * The source is asked for its paragraph each time the option changes.
     */
    public void setSource(@Nullable Source source) {
        this.source = source;
        // Without an option the source is not asked, and the view shows no paragraph until an
        // option arrives.
        setParagraph(source == null || renderOption == null ? null : source.onCreateParagraph(renderOption));
    }

    /**
     * Setting the paragraph already shown does nothing. Otherwise the old paragraph stops
     * invalidating this view and the new one starts; its changes only redraw, they do not lay the
     * paragraph out again.
     */
    public void setParagraph(@Nullable Paragraph paragraph) {
        if (this.paragraph == paragraph) {
            return;
        }
        if (this.paragraph != null) {
            this.paragraph.setChangeListener(null);
        }
        this.paragraph = paragraph;
        if (paragraph != null) {
            paragraph.setChangeListener(this::invalidate);
        }
        requestNewLayout();
    }

    @Nullable
    public Paragraph getParagraph() {
        return paragraph;
    }

    public void setSpanTouchEventHandler(@Nullable SpanTouchEventHandler handler) {
        this.spanTouchEventHandler = handler;
    }

    public void setOnClickedListener(@Nullable OnClickedListener listener) {
        this.onClickedListener = listener;
    }

    @Nullable
    public Selection getSelection() {
        return selection;
    }

    public void setSelection(@Nullable Selection selection) {
        this.selection = selection;
        invalidate();
    }

    private void requestNewLayout() {
        // The -1 makes the next layoutParagraph call miss its cache even when the width is
        // unchanged.
        layoutWidth = -1;
        requestLayout();
        invalidate();
    }

    private void applyOption(RenderOption option) {
        painter.setTextSize(option.getTextSize());
        painter.setColor(option.getTextColor());
        painter.setTypeface(option.getTypeface());
    }

    /**
     * Measures and breaks the paragraph again only when the width or the option changed since the
     * last layout.
     */
    private void layoutParagraph(int width) {
        Paragraph p = paragraph;
        RenderOption option = renderOption;
        if (p == null || option == null) {
            return;
        }
        if (width == layoutWidth && layoutOption == option && layoutTextSize == option.getTextSize()) {
            return;
        }
        layoutWidth = width;
        layoutOption = option;
        layoutTextSize = option.getTextSize();
        applyOption(option);
        // Lines are cleared before the content check, so a paragraph with no boxes keeps no stale
        // lines and contentHeight reports 0.
        p.getLayout().clearLines();
        if (!p.hasContent()) {
            return;
        }
        p.measure(new TextMeasurer(painter), new TextAttributes(painter));
        TextParagraph layout = p.getLayout();
        // The width given here already excludes the view's padding, and the layout's own padding
        // comes off as well. For example, a 400 px view with 16 px padding each side passes 368;
        // with layout padding of 10 on each side, lines break at 348.
        float contentWidth = width - layout.getPaddingLeft() - layout.getPaddingRight();
        typesetter.typesetWithWidth(p, p.getBreakStrategy(), renderState, contentWidth, p.getLineSpacing());
    }

    /**
     * The height of the laid out lines: the last line's bottom and depth plus the bottom padding.
     */
    private int contentHeight() {
        Paragraph p = paragraph;
        if (p == null || p.getLayout().getLineCount() == 0) {
            return 0;
        }
        TextParagraph layout = p.getLayout();
        Line last = layout.getLine(layout.getLineCount() - 1);
        // The depth hangs below the last line's bottom. For example, bottom 47.2 and depth 3.5
        // give ceil(50.7) = 51, and a bottom padding of 8 makes 59.
        return (int) Math.ceil(last.getBounds().bottom + last.getDepth()) + layout.getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the width spec is used, so the view takes the width it is offered; the
        // height goes through resolveSize, which keeps an exact height, caps the content height at
        // an at-most limit, and uses the content height when unconstrained.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        layoutParagraph(width - getPaddingLeft() - getPaddingRight());
        int height = contentHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The paragraph's own renderer places its icons once the paragraph has its size on screen.
        if (paragraph != null && paragraph.getParagraphRenderer() != null) {
            paragraph.getParagraphRenderer().layout(paragraph, getWidth(), getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paragraph p = paragraph;
        if (p == null || renderOption == null) {
            return;
        }
        // The painter is reset to the option on every draw, because measuring and earlier boxes
        // may have left other values in it.
        applyOption(renderOption);
        RenderCanvas renderCanvas = new RenderCanvas(canvas);
        canvas.save();
        // Box and line bounds are relative to the content area, so the canvas is shifted by the
        // view padding; the paragraph renderer below runs after restore, in view coordinates.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Highlight is painted before selection so a selection shows over an overlapping
        // highlight, and both come before the boxes so the text stays on top of the bands.
        drawSelection(canvas, p.getSelection(Selection.Type.HIGHLIGHT));
        drawSelection(canvas, p.getSelection(Selection.Type.SELECTION));
        TextParagraph layout = p.getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {
            Line line = layout.getLine(i);
            for (int j = 0; j < line.getCount(); j++) {
                if (!(line.getItem(j) instanceof Box)) {
                    continue;
                }
                Box box = (Box) line.getItem(j);
                // a box's marker is drawn behind it and its underline over it, over the line's height
                decorationContext.set(line, j);
                Bounds b = box.getStartBounds();
                // The band spans the box's width and the whole line height plus its depth, so
                // markers and underlines line up with the selection bands.
                Bounds band = new Bounds(b.left, line.getBounds().top, b.right, line.getBounds().bottom + line.getDepth());
                if (box.getBefore() != null) {
                    box.getBefore().draw(renderCanvas, new StrokePainter(painter), b, band, decorationContext);
                }
                // Each box draws with its own copy of the paint, changed by its style as it was measured.
                StrokePainter boxPainter = new StrokePainter(painter);
                if (box instanceof TextBox && ((TextBox) box).getStyle() != null) {
                    ((TextBox) box).getStyle().apply(boxPainter, (TextBox) box);
                }
                box.draw(renderCanvas, boxPainter, box.getStartBounds(), box.getEndBounds(), 0, states);
                if (box.getAfter() != null) {
                    box.getAfter().draw(renderCanvas, new StrokePainter(painter), b, band, decorationContext);
                }
            }
        }
        canvas.restore();
        if (p.getParagraphRenderer() != null) {
            // the paragraph's decorations (stickers, marks) are placed for what it holds now, then drawn
            p.getParagraphRenderer().layout(p, getWidth(), getHeight());
            p.getParagraphRenderer().render(renderCanvas, painter, p, getWidth(), getHeight(), false);
        }
    }

    /**
     * Fills the line-high band behind each selected box with the selection's background colour.
     */
    private void drawSelection(Canvas canvas, @Nullable ParagraphSelection part) {
        if (part == null || part.isEmpty()) {
            return;
        }
        // The band is filled with the selection's background colour, and the view padding is
        // already applied by the caller's translate.
        selectionPaint.setColor(part.getStyles().getBackgroundColor());
        TextParagraph layout = part.getParagraph().getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {
            Line line = layout.getLine(i);
            for (int j = 0; j < line.getCount(); j++) {
                if (line.getItem(j) instanceof Box && part.containsBox((Box) line.getItem(j))) {
                    Bounds b = ((Box) line.getItem(j)).getStartBounds();
                    canvas.drawRect(b.left, line.getBounds().top, b.right,
                            line.getBounds().bottom + line.getDepth(), selectionPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (paragraph == null) {
            return super.onTouchEvent(event);
        }
        // A press on an icon of the paragraph's renderer (a key point's, a marked sentence's) goes to
        // the renderer up to its release.
        TexasParagraphRenderer texas = paragraph.getParagraphRenderer();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // On ACTION_DOWN the renderer decides whether it takes the gesture; later events reach
            // it only if it took the down.
            rendererTouch = texas != null && texas.onTouch(event, paragraph, this::isEnabled, getWidth(), getHeight());
        } else if (rendererTouch) {
            texas.onTouch(event, paragraph, this::isEnabled, getWidth(), getHeight());
        }
        if (rendererTouch) {
            // The flag clears on the event that ends the gesture, but that event is still consumed
            // here so the gesture detector never sees half a gesture.
            rendererTouch = event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL;
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * The box under the point (in view coordinates), or null over blank space.
     */
    @Nullable
    public Box findBoxAt(float x, float y) {
        Paragraph p = paragraph;
        if (p == null) {
            return null;
        }
        // Lines and boxes are laid out relative to the content area, so padding is removed first.
        // For example, x = 116 with left padding 16 gives 100, which hits a box spanning 90 to
        // 130.
        float px = x - getPaddingLeft();
        float py = y - getPaddingTop();
        TextParagraph layout = p.getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {
            Line line = layout.getLine(i);
            Bounds lb = line.getBounds();
            // A line covers its top to its bottom plus depth, both ends inclusive. Where two lines
            // share an edge the earlier line wins, and only a box's start bounds are tested
            // horizontally.
            if (py < lb.top || py > lb.bottom + line.getDepth()) {
                continue;
            }
            for (int j = 0; j < line.getCount(); j++) {
                if (!(line.getItem(j) instanceof Box)) {
                    continue;
                }
                Box box = (Box) line.getItem(j);
                Bounds b = box.getStartBounds();
                if (px >= b.left && px <= b.right) {
                    return box;
                }
            }
        }
        return null;
    }

    private void dispatchClick(MotionEvent event, SpanTouchEventHandler.EventType type) {
        OnClickedListener listener = onClickedListener;
        // With no listener the press is dropped entirely, and no selection is made either.
        if (listener == null) {
            return;
        }
        TouchPoint point = TouchPoint.obtain(this, event);
        Box box = findBoxAt(event.getX(), event.getY());
        SpanTouchEventHandler handler = spanTouchEventHandler;
        // A box the handler refuses counts as blank space.
        if (box != null && handler != null && (!handler.accepts(box) || !handler.canHandle(type, box))) {
            box = null;
        }
        if (box != null && handler != null) {
            // Selection needs a handler to decide which boxes belong together, so with no handler
            // the listener still gets the box but nothing is selected.
            select(box, handler, type);
        }
        if (type == SpanTouchEventHandler.EventType.CLICK) {
            if (box != null) {
                listener.onSpanClicked(this, point, box);
            } else {
                listener.onEmptyClicked(this, point);
            }
        } else {
            if (box != null) {
                listener.onSpanLongClicked(this, point, box);
            } else {
                listener.onEmptyLongClicked(this, point);
            }
        }
    }

    /**
     * Selects the boxes the handler joins to the hit box (the same click target for a tap, the
     * same select target for a long press) and shows them with the option's selection colours;
     * listeners read it through getSelection.
     */
    private void select(Box hit, SpanTouchEventHandler handler, SpanTouchEventHandler.EventType type) {
        Paragraph p = paragraph;
        RenderOption option = renderOption;
        if (p == null || option == null) {
            return;
        }
        ParagraphSelection part = ParagraphSelection.obtain(Selection.Type.SELECTION,
                new Selection.Styles(option.getSelectionBackground(), option.getTextColor()), p);
        // The paragraph's items are scanned in text order rather than by line. The hit box is
        // always included, even if the handler would not join it to itself.
        for (Object item : p.getItems()) {
            if (!(item instanceof Box)) {
                continue;
            }
            Box other = (Box) item;
            boolean joined = type == SpanTouchEventHandler.EventType.CLICK
                    ? handler.isSameClickTarget(hit, other) : handler.isSameSelectTarget(hit, other);
            if (other == hit || joined) {
                part.addBox(other);
            }
        }
        // The selection is stored on the paragraph, where onDraw reads it, and wrapped for
        // getSelection; setSelection also invalidates, so the new bands appear on the next draw.
        p.setSelection(Selection.Type.SELECTION, part);
        setSelection(new ViewSelection(part));
    }

    /**
     * The selection inside this one view; bounds are relative to the view.
     */
    private class ViewSelection extends Selection {
        private final ParagraphSelection part;

        ViewSelection(ParagraphSelection part) {
            this.part = part;
        }

        @Override
        public boolean isEmpty() {
            return part.isEmpty();
        }

        @Override
        public Styles getStyles() {
            return part.getStyles();
        }

        @Override
        public java.util.List<Paragraph> getParagraphs() {
            return java.util.Collections.singletonList(part.getParagraph());
        }

        @Override
        public int size() {
            return 1;
        }

        @Override
        public ParagraphSelection getItem(int index) {
            return part;
        }

        @Override
        public Bounds getBounds() {
            // The result is the union of the selected boxes' start bounds shifted into view
            // coordinates, and it is null when no box is selected. lineHeight is taken from the
            // first selected box only.
            Bounds bounds = null;
            for (Object item : part.getParagraph().getItems()) {
                if (!(item instanceof Box) || !part.containsBox((Box) item)) {
                    continue;
                }
                common.Bounds b = ((Box) item).getStartBounds();
                if (bounds == null) {
                    bounds = new Bounds();
                    bounds.left = b.left + getPaddingLeft();
                    bounds.top = b.top + getPaddingTop();
                    bounds.right = b.right + getPaddingLeft();
                    bounds.bottom = b.bottom + getPaddingTop();
                    bounds.lineHeight = b.bottom - b.top;
                } else {
                    bounds.left = Math.min(bounds.left, b.left + getPaddingLeft());
                    bounds.top = Math.min(bounds.top, b.top + getPaddingTop());
                    bounds.right = Math.max(bounds.right, b.right + getPaddingLeft());
                    bounds.bottom = Math.max(bounds.bottom, b.bottom + getPaddingTop());
                }
            }
            return bounds;
        }
    }

    /**
     * Makes the paragraph shown for a render option.
     */
    public abstract static class Source {
        /**
         * setSource calls this with the current option whenever the option or the source changes,
         * so it should build the paragraph from that option.
         */
        @NonNull
        protected abstract Paragraph onCreateParagraph(@NonNull RenderOption option);
    }

    /**
     * For each tap or long press, dispatchClick calls exactly one of these, and only while a
     * listener is set: the span form when a box was hit and the handler allowed it, the empty form
     * otherwise.
     */
    public interface OnClickedListener {
        void onSpanClicked(ParagraphView view, TouchPoint point, Box span);

        void onSpanLongClicked(ParagraphView view, TouchPoint point, Box span);

        void onEmptyClicked(ParagraphView view, TouchPoint point);

        void onEmptyLongClicked(ParagraphView view, TouchPoint point);
    }
}

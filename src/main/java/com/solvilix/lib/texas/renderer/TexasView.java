/*
 * Holds the shown Document and a render counter. refresh captures the adapter, the option and the
 * old document, builds on the shared worker, and posts the result to the main thread. There
 * onRendered keeps only the newest build of the current adapter. SegmentAdapter then exposes the
 * document to the RecyclerView, with paragraphs in ParagraphViews and other segments in inflated
 * layouts. Selections and highlights are stored on each Paragraph by type and gathered in
 * DocumentSelection. redraw rebinds the rows so the views pick the marks up. SegmentHolder turns
 * each row's touch callbacks into OnClickedListener calls.
 */
package com.solvilix.lib.texas.renderer;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.lib.texas.renderer.selection.ParagraphSelection;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.renderer.ui.rv.SegmentItemFragmentLayout;
import com.solvilix.lib.texas.renderer.ui.rv.TexasLinearLayoutManagerImpl;
import com.solvilix.lib.texas.renderer.ui.rv.TexasRecyclerViewImpl;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.text.Segment;
import com.solvilix.lib.texas.utils.concurrency.Worker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.RenderPadding;
import document.Document;
import render.DocumentItemSource;
import rich.view.TexasItemDecoration;
import texas.layout.Box;

/**
 * The Texas text view: an adapter builds a document of segments on the Texas worker thread, and
 * the view lays the document out in a scrolling list, text paragraphs as {@link ParagraphView}s
 * and the other segments as the views inflated from their layouts. Taps and long presses on the
 * text are reported per span (box) through {@link OnClickedListener}.
 */
public class TexasView extends FrameLayout implements Renderer {
    /**
     * Static, so every TexasView in the process hands its builds to this one worker object.
     */
    private static final Worker WORKER = new Worker("texas-render");
    /**
     * Other segments use their layout resource id as the view type. A resource id is never 0, so
     * the two kinds cannot clash.
     */
    private static final int TYPE_PARAGRAPH = 0;

    /**
     * Results are posted here, so the document, the adapter and the listeners change only on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TexasLinearLayoutManagerImpl layoutManager;
    private final TexasRecyclerViewImpl recyclerView;
    private final SegmentAdapter segmentAdapter = new SegmentAdapter();
    /**
     * setRenderOption swaps the reference. refresh reads it once per build.
     */
    private RenderOption renderOption = new RenderOption();
    /**
     * Linked in both directions: the adapter's host field points back here while it is the source.
     */
    @Nullable
    private Adapter source;
    /**
     * null before the first successful render and after release. Each adapter and selection method
     * checks for it.
     */
    @Nullable
    private Document document;
    /** Counts renders, so a document built for an older render is dropped. */
    private int renderGeneration;
    @Nullable
    private RenderListener renderListener;
    @Nullable
    private OnScrollListener onScrollListener;
    @Nullable
    private OnClickedListener onClickedListener;
    @Nullable
    private OnDragSelectListener onDragSelectListener;
    @Nullable
    private SpanTouchEventHandler spanTouchEventHandler;
    /**
     * Read by the item decoration on every layout pass.
     */
    @Nullable
    private SegmentDecoration segmentDecoration;
    /**
     * Set by selectMatching and by a long press, and cleared by clearSelection and release.
     * Highlights are never stored here.
     */
    @Nullable
    private Selection selection;

    public TexasView(@NonNull Context context) {
        this(context, null);
    }

    public TexasView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new TexasLinearLayoutManagerImpl(context);
        // The recycler is built with the layout manager and is also given it as its layout
        // manager.
        recyclerView = new TexasRecyclerViewImpl(context, layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(segmentAdapter);
        // With clipping off, rows draw into the padding set by setContentPadding while scrolling.
        recyclerView.setClipToPadding(false);
        recyclerView.setVerticalScrollBarEnabled(false);
        // The Texas decoration reads segments through the same adapter the list uses.
        recyclerView.addItemDecoration(new TexasItemDecoration(segmentAdapter));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final RenderPadding padding = new RenderPadding();

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                // RecyclerView gives -1 for a view with no adapter position, for example one being
                // removed. The guard below skips it.
                int position = parent.getChildAdapterPosition(view);
                if (segmentDecoration == null || document == null || position < 0 || position >= document.size()) {
                    return;
                }
                // One RenderPadding is reused for all rows. Zeroing it keeps one row's offsets
                // from leaking into the next when a decoration writes only some fields.
                padding.set(0, 0, 0, 0);
                segmentDecoration.getItemOffsets(position, document.size(), document.get(position), document, padding);
                outRect.set(padding.marginStart, padding.paddingStart, padding.paddingEnd, padding.marginEnd);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(TexasView.this, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(TexasView.this, dx, dy);
                }
            }
        });
        // Clicks the recycler reports outside any row go straight to onEmptyClicked. Unlike a
        // blank tap inside a paragraph, they leave the selection in place.
        recyclerView.setOnClickedListener(point -> {
            if (onClickedListener != null) {
                onClickedListener.onEmptyClicked(this, point);
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // ------------------------------------------------------------ source and render

    /**
     * Sets the adapter that builds the document and renders it.
     */
    public void setSource(@Nullable Adapter source) {
        // Detached first, so the old adapter's notifyDataChanged no longer refreshes this view.
        if (this.source != null) {
            this.source.host = null;
        }
        this.source = source;
        if (source != null) {
            source.host = this;
        }
        // With a null source, refresh returns at once and the document already shown stays;
        // release drops it.
        refresh();
    }

    @Nullable
    public Adapter getSource() {
        return source;
    }

    /**
     * Builds the document again from the adapter on the worker thread; the listener hears the
     * start at once and the result on the main thread.
     */
    public void refresh() {
        final Adapter adapter = source;
        if (adapter == null) {
            return;
        }
        // Each build is stamped with a new generation, and only the latest one is shown.
        final int generation = ++renderGeneration;
        final RenderOption option = renderOption;
        // Option and old document are captured now, so a later setRenderOption or render does not
        // change this build's inputs.
        final Document old = document;
        if (renderListener != null) {
            renderListener.onRenderStart(this);
        }
        // Touches are ignored until the new document is shown.
        recyclerView.notifyDataChanged();
        WORKER.submit(new Worker.Job() {
            @Override
            public void run() {
                Document built = null;
                Throwable error = null;
                // Any Throwable from the build is caught here and passed to the main thread, so it
                // ends in onRenderError rather than escaping the job.
                try {
                    built = adapter.build(option, old);
                } catch (Throwable t) {
                    error = t;
                }
                final Document result = built;
                final Throwable failure = error;
                // Posting to the main looper hands the result over; onRendered then decides
                // whether it is still wanted.
                mainHandler.post(() -> onRendered(generation, adapter, result, failure));
            }
        });
    }

    private void onRendered(int generation, Adapter adapter, @Nullable Document result, @Nullable Throwable error) {
        // adapter != source drops a build whose adapter was replaced or released while it ran.
        // release also bumps the generation.
        if (generation != renderGeneration || adapter != source) {
            return;
        }
        // Runs for failure and success alike, before either branch.
        recyclerView.clearItems();
        // A null document counts as a failure. error may then be null, so onRenderError can
        // receive null.
        if (error != null || result == null) {
            if (renderListener != null) {
                renderListener.onRenderError(this, error);
            }
            return;
        }
        document = result;
        // The whole list rebinds from the new document. The selection field is left as it was.
        segmentAdapter.notifyDataSetChanged();
        if (renderListener != null) {
            renderListener.onRenderFinished(this, result);
        }
    }

    /**
     * Draws the shown segments again with the current option, without building a new document.
     */
    public void redraw() {
        // Each rebind hands every row the current option, touch handler and paragraph again. This
        // is how selection and highlight changes reach the drawn views.
        segmentAdapter.notifyItemRangeChanged(0, segmentAdapter.getItemCount());
    }

    /**
     * Drops the adapter and the document; the view shows nothing until a new source is set.
     */
    public void release() {
        // Bumping the generation makes onRendered drop any build still running.
        renderGeneration++;
        if (source != null) {
            source.host = null;
        }
        source = null;
        document = null;
        selection = null;
        // With the document gone, getItemCount answers 0 and the list empties.
        segmentAdapter.notifyDataSetChanged();
    }

    @Nullable
    public Document getDocument() {
        return document;
    }

    @NonNull
    public RenderOption getRenderOption() {
        return renderOption;
    }

    /**
     * The shown paragraphs are laid out again with the new option.
     */
    public void setRenderOption(@NonNull RenderOption option) {
        this.renderOption = option;
        // Only rebinds rows. Paragraphs the adapter built with the old option are not rebuilt
        // until refresh.
        segmentAdapter.notifyItemRangeChanged(0, segmentAdapter.getItemCount());
    }

    @Override
    public boolean isTouchEnabled() {
        // Touches count as enabled only while the recycler is not locked.
        return !recyclerView.isLocked();
    }

    // ------------------------------------------------------------ listeners and hooks

    public void setRenderListener(@Nullable RenderListener listener) {
        this.renderListener = listener;
    }

    public void setOnScrollListener(@Nullable OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setOnClickedListener(@Nullable OnClickedListener listener) {
        this.onClickedListener = listener;
    }

    /**
     * Drag selection is not drawn by this view yet, so the listener is kept but not called.
     */
    public void setOnDragSelectListener(@Nullable OnDragSelectListener listener) {
        this.onDragSelectListener = listener;
    }

    public void setSpanTouchEventHandler(@Nullable SpanTouchEventHandler handler) {
        this.spanTouchEventHandler = handler;
        // Rebinding hands every bound ParagraphView the new handler.
        segmentAdapter.notifyItemRangeChanged(0, segmentAdapter.getItemCount());
    }

    public void setSegmentDecoration(@Nullable SegmentDecoration decoration) {
        this.segmentDecoration = decoration;
        // Offsets are recomputed on the next layout pass.
        recyclerView.invalidateItemDecorations();
    }

    public void setSegmentAnimator(@Nullable SegmentAnimation animation) {
        recyclerView.setSegmentAnimator(animation);
    }

    @Nullable
    public Selection getSelection() {
        return selection;
    }

    public void clearSelection() {
        // Only SELECTION marks are removed; highlights stay on the paragraphs.
        clearParagraphSelections(Selection.Type.SELECTION);
        selection = null;
        redraw();
    }

    /**
     * Selects the boxes the matcher accepts in the paragraphs it accepts, drawn with the option's
     * selection colours; the result replaces the current selection.
     */
    @Nullable
    public Selection select(@NonNull SelectionMatcher matcher) {
        // Uses the option's selection background and text colour as the styles.
        return selectMatching(matcher, new Selection.Styles(renderOption.getSelectionBackground(), renderOption.getTextColor()));
    }

    @Nullable
    public Selection selectMatching(@NonNull SelectionMatcher matcher, @NonNull Selection.Styles styles) {
        // The field is replaced even when match returns null for lack of a document.
        selection = match(Selection.Type.SELECTION, matcher, styles);
        redraw();
        return selection;
    }

    /**
     * Marks the boxes the matcher accepts as highlighted text, apart from the user's selection.
     */
    @Nullable
    public Selection highlight(@NonNull SelectionMatcher matcher, @NonNull Selection.Styles styles) {
        // Unlike selectMatching, the result is only returned and not kept in the selection field.
        Selection result = match(Selection.Type.HIGHLIGHT, matcher, styles);
        redraw();
        return result;
    }

    /**
     * Selects as selectMatching does; with scroll set, the first selected paragraph is then
     * scrolled to the top, moved down by offset pixels.
     */
    @Nullable
    public Selection select(@NonNull SelectionMatcher matcher, boolean scroll, int offset, @NonNull Selection.Styles styles) {
        Selection result = selectMatching(matcher, styles);
        // A non-empty result holds at least one paragraph. The first one in match order is the
        // first in document order, and it is scrolled to without animation.
        if (scroll && result != null && !result.isEmpty() && document != null) {
            scrollToPositionWithOffset(document.indexOf(result.getParagraphs().get(0)), false, offset);
        }
        return result;
    }

    /**
     * Highlights the boxes the filter accepts in the paragraphs it accepts, in the option's
     * selection colours.
     */
    @Nullable
    public Selection highlight(@NonNull SelectionFilter filter) {
        // The anonymous matcher overrides matchParagraph and matchBox, the names match calls. The
        // interface's defaults, which fall through to each other, are therefore never reached.
        return highlight(new SelectionMatcher() {
            @Override
            public boolean matchParagraph(@NonNull Paragraph paragraph) {
                return filter.acceptParagraph(paragraph);
            }

            @Override
            public boolean matchBox(@NonNull Box box) {
                return filter.acceptBox(box);
            }
        }, new Selection.Styles(renderOption.getSelectionBackground(), renderOption.getTextColor()));
    }

    /**
     * Removes the highlighted text; the user's selection stays.
     */
    public void clearHighlight() {
        // Only HIGHLIGHT marks are removed, and the selection field is untouched.
        clearParagraphSelections(Selection.Type.HIGHLIGHT);
        redraw();
    }

    private void clearParagraphSelections(Selection.Type type) {
        if (document == null) {
            return;
        }
        for (int i = 0; i < document.size(); i++) {
            // Only paragraphs carry selections. Other segments are skipped.
            if (document.get(i) instanceof Paragraph) {
                ((Paragraph) document.get(i)).setSelection(type, null);
            }
        }
    }

    @Nullable
    private Selection match(Selection.Type type, SelectionMatcher matcher, Selection.Styles styles) {
        // Without a document there is nothing to mark, so callers get null.
        if (document == null) {
            return null;
        }
        // Old marks of this type are cleared first, so a paragraph that no longer matches keeps
        // none.
        clearParagraphSelections(type);
        List<Paragraph> paragraphs = new ArrayList<>();
        for (int i = 0; i < document.size(); i++) {
            if (!(document.get(i) instanceof Paragraph)) {
                continue;
            }
            Paragraph paragraph = (Paragraph) document.get(i);
            if (!matcher.matchParagraph(paragraph)) {
                continue;
            }
            ParagraphSelection part = ParagraphSelection.obtain(type, styles, paragraph);
            // Items that are not boxes are skipped. Each box the matcher accepts is added to this
            // paragraph's part.
            for (Object item : paragraph.getItems()) {
                if (item instanceof Box && matcher.matchBox((Box) item)) {
                    part.addBox((Box) item);
                }
            }
            // A paragraph the matcher accepts but with no accepted box gets no mark and is not
            // listed.
            if (!part.isEmpty()) {
                paragraph.setSelection(type, part);
                paragraphs.add(paragraph);
            }
        }
        // Returned even when nothing matched. Its isEmpty is then true, and getBounds answers
        // null.
        return new DocumentSelection(type, styles, paragraphs);
    }

    // ------------------------------------------------------------ scrolling

    public void setScrollBarEnable(boolean enable) {
        // Off by default; the constructor turns it off.
        recyclerView.setVerticalScrollBarEnabled(enable);
    }

    public void setHasFixedSize(boolean fixed) {
        recyclerView.setHasFixedSize(fixed);
    }

    /**
     * The padding around the list of segments; the content scrolls under it.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        recyclerView.setPadding(left, top, right, bottom);
    }

    public int getScrollState() {
        return recyclerView.getScrollState();
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void scrollToSegment(int position) {
        scrollToPosition(position);
    }

    /**
     * Scrolls the segment at position to the top, moved down by offset pixels; animated scrolls
     * run on the next frame.
     */
    public void scrollToPositionWithOffset(int position, boolean animated, int offset) {
        // The offset is measured from the top of the list.
        recyclerView.scrollToOffsetPosition(position, animated, offset);
    }

    public void scrollContentBy(int dx, int dy) {
        recyclerView.scrollBy(dx, dy);
    }

    /**
     * The first shown segment index, or only fully shown ones when completely is set; -1 if none.
     */
    public int findFirstVisibleIndex(boolean completely) {
        // RecyclerView reports -1 when no row is shown.
        return completely ? layoutManager.findFirstCompletelyVisibleItemPosition()
                : layoutManager.findFirstVisibleItemPosition();
    }

    public int findLastVisibleIndex(boolean completely) {
        return completely ? layoutManager.findLastCompletelyVisibleItemPosition()
                : layoutManager.findLastVisibleItemPosition();
    }

    /**
     * Same result as findFirstVisibleIndex.
     */
    public int getFirstVisibleIndex(boolean completely) {
        return findFirstVisibleIndex(completely);
    }

    public int getLastVisibleIndex(boolean completely) {
        return findLastVisibleIndex(completely);
    }

    /**
     * Same result as findFirstVisibleIndex.
     */
    public int findFirstVisiblePosition(boolean completely) {
        return findFirstVisibleIndex(completely);
    }

    // ------------------------------------------------------------ list adapter

    private class SegmentAdapter extends RecyclerView.Adapter<SegmentHolder> implements DocumentItemSource {

        @Override
        public int getItemCount() {
            // 0 with no document, so the list shows no rows.
            return document == null ? 0 : document.size();
        }

        @Override
        public Segment getItem(int index) {
            // Assumes a document. RecyclerView asks only for positions below getItemCount, which
            // is 0 without one.
            return document.get(index);
        }

        @Override
        public Document getDocument() {
            return document;
        }

        @Override
        public Renderer getRenderer() {
            return TexasView.this;
        }

        /**
         * The adapter position of the segment, or -1 when the shown document lacks it.
         */
        @Override
        public int getViewType(Segment item) {
            return document == null ? -1 : document.indexOf(item);
        }

        @Override
        public int getItemViewType(int position) {
            Segment segment = getItem(position);
            // A non-paragraph segment's layout id doubles as its view type, and onCreateViewHolder
            // inflates it.
            return segment instanceof Paragraph ? TYPE_PARAGRAPH : segment.getLayoutId();
        }

        @NonNull
        @Override
        public SegmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_PARAGRAPH) {
                ParagraphView view = new ParagraphView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new SegmentHolder(view);
            }
            // Each new row of this type gets its own wrapper holding the layout inflated for that
            // view type.
            SegmentItemFragmentLayout layout = new SegmentItemFragmentLayout(recyclerView);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Passing true attaches the inflated views to the wrapper, which becomes the row.
            LayoutInflater.from(parent.getContext()).inflate(viewType, layout, true);
            return new SegmentHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull SegmentHolder holder, int position) {
            bindItem(holder, getItem(position));
        }

        @Override
        public void bindItem(Object viewHolder, Segment item) {
            SegmentHolder holder = (SegmentHolder) viewHolder;
            // Kept for the click callbacks and the attach animation, which report or animate this
            // segment.
            holder.segment = item;
            if (holder.itemView instanceof ParagraphView) {
                ParagraphView view = (ParagraphView) holder.itemView;
                // Each bind hands over the current option, handler and click listener before the
                // paragraph.
                view.setRendererOption(renderOption);
                view.setSpanTouchEventHandler(spanTouchEventHandler);
                view.setOnClickedListener(holder);
                view.setParagraph((Paragraph) item);
            } else {
                SegmentItemFragmentLayout layout = (SegmentItemFragmentLayout) holder.itemView;
                layout.setOnClickedListener(holder);
                // Non-paragraph segments fill the wrapper's content view themselves.
                item.bind(layout.getContent());
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull SegmentHolder holder) {
            // segment is null until the holder's first bind, so an unbound row is not animated.
            if (holder.segment != null) {
                recyclerView.animateSegment(holder.segment, holder.itemView);
            }
        }
    }

    private class SegmentHolder extends RecyclerView.ViewHolder
            implements ParagraphView.OnClickedListener, SegmentItemFragmentLayout.ClickListener {
        @Nullable
        Segment segment;
        private boolean dragging;

        SegmentHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onSpanClicked(ParagraphView view, TouchPoint point, Box span) {
            // A ParagraphView with no paragraph gives no span click.
            if (onClickedListener != null && view.getParagraph() != null) {
                onClickedListener.onSpanClicked(TexasView.this, view.getParagraph(), point, span);
            }
        }

        @Override
        public void onSpanLongClicked(ParagraphView view, TouchPoint point, Box span) {
            // the pressed paragraph's selection is the one getSelection answers, in this view's coordinates
            Selection pressed = view.getSelection();
            // If the pressed view has no selection, or no paragraph, the view's selection becomes
            // null.
            selection = pressed == null || view.getParagraph() == null ? null : new DocumentSelection(
                    Selection.Type.SELECTION, pressed.getStyles(), Collections.singletonList(view.getParagraph()));
            if (onClickedListener != null && view.getParagraph() != null) {
                onClickedListener.onSpanLongClicked(TexasView.this, view.getParagraph(), point, span);
            }
        }

        @Override
        public void onEmptyClicked(ParagraphView view, TouchPoint point) {
            // a tap on blank space ends a long press's selection
            clearSelection();
            if (onClickedListener != null) {
                onClickedListener.onEmptyClicked(TexasView.this, point);
            }
        }

        @Override
        public void onEmptyLongClicked(ParagraphView view, TouchPoint point) {
            // Blank long presses in a paragraph are reported as a long click on the whole segment.
            if (onClickedListener != null && segment != null) {
                onClickedListener.onSegmentLongClicked(TexasView.this, point, segment);
            }
        }

        @Override
        public void onSingleTap(TouchPoint point) {
            // Single taps on non-paragraph rows are reported as segment clicks.
            if (onClickedListener != null && segment != null) {
                onClickedListener.onSegmentClicked(TexasView.this, point, segment);
            }
        }

        @Override
        public void onDoubleTap(TouchPoint point) {
            if (onClickedListener != null && segment != null) {
                onClickedListener.onSegmentLongClicked(TexasView.this, point, segment);
            }
        }
    }

    // ------------------------------------------------------------ nested types

    private class DocumentSelection extends Selection {
        private final Type type;
        private final Styles styles;
        private final List<Paragraph> paragraphs;

        DocumentSelection(Type type, Styles styles, List<Paragraph> paragraphs) {
            this.type = type;
            this.styles = styles;
            // Wraps the list read-only. The list is the one match or a long press built, and no
            // caller here keeps it.
            this.paragraphs = Collections.unmodifiableList(paragraphs);
        }

        @Override
        public int size() {
            return paragraphs.size();
        }

        @Override
        public ParagraphSelection getItem(int index) {
            // Reads the paragraph's current mark of this type. After clearSelection or
            // clearHighlight, this returns null.
            return paragraphs.get(index).getSelection(type);
        }

        /**
         * Unites the box bounds of the paragraphs whose views are laid out, moved by each view's
         * place in this view.
         */
        @Override
        public Bounds getBounds() {
            // Stays null when no listed paragraph is on screen, so the method can return null.
            Bounds bounds = null;
            for (Paragraph paragraph : paragraphs) {
                ParagraphSelection part = paragraph.getSelection(type);
                // findViewByPosition gives null for rows not laid out, and those paragraphs are
                // skipped.
                View child = document == null ? null : layoutManager.findViewByPosition(document.indexOf(paragraph));
                if (part == null || child == null) {
                    continue;
                }
                // Example: recycler at (0,0), row left 0 with 16 padding, row top 100 with 8
                // padding. This gives dx 16 and dy 108, so a box at (10,20,50,40) becomes
                // (26,128,66,148).
                float dx = recyclerView.getLeft() + child.getLeft() + child.getPaddingLeft();
                float dy = recyclerView.getTop() + child.getTop() + child.getPaddingTop();
                for (Object item : paragraph.getItems()) {
                    if (!(item instanceof Box) || !part.containsBox((Box) item)) {
                        continue;
                    }
                    common.Bounds b = ((Box) item).getStartBounds();
                    if (bounds == null) {
                        bounds = new Bounds();
                        bounds.left = b.left + dx;
                        bounds.top = b.top + dy;
                        bounds.right = b.right + dx;
                        bounds.bottom = b.bottom + dy;
                        // lineHeight is taken from the first box found only. Later boxes widen the
                        // edges but leave it alone.
                        bounds.lineHeight = b.bottom - b.top;
                    } else {
                        bounds.left = Math.min(bounds.left, b.left + dx);
                        bounds.top = Math.min(bounds.top, b.top + dy);
                        bounds.right = Math.max(bounds.right, b.right + dx);
                        bounds.bottom = Math.max(bounds.bottom, b.bottom + dy);
                    }
                }
            }
            return bounds;
        }

        @Override
        public boolean isEmpty() {
            return paragraphs.isEmpty();
        }

        @Override
        public Styles getStyles() {
            return styles;
        }

        @Override
        public List<Paragraph> getParagraphs() {
            return paragraphs;
        }
    }

    /**
     * Builds the document the view shows. It runs on the Texas worker thread.
     */
    public abstract static class Adapter {
        /**
         * Set by setSource and cleared when the adapter is replaced or the view is released.
         */
        @Nullable
        private TexasView host;

        /**
         * @param option      the option paragraphs are built with
         * @param oldDocument the document shown before, or null on the first render
         */
        protected abstract Document build(RenderOption option, @Nullable Document oldDocument);

        /**
         * Asks the view showing this adapter to build its document again.
         */
        public void notifyDataChanged() {
            // An adapter not shown in any view ignores the call.
            if (host != null) {
                host.refresh();
            }
        }
    }

    /**
     * Callers override one of the three names for a finished render; each falls through to the
     * next.
     */
    public interface RenderListener {
        default void onRenderStart(TexasView view) {
        }

        /**
         * Called with null when the build returned no document without throwing.
         */
        default void onRenderError(TexasView view, Throwable t) {
        }

        /**
         * Overriding any one of the three names is enough; the other two fall through to it.
         */
        default void onRenderFinished(TexasView view, Document document) {
            onRenderSuccess(view, document);
        }

        default void onRenderSuccess(TexasView view, Document document) {
            onRendered(view, document);
        }

        default void onRendered(TexasView view, Document document) {
        }
    }

    public interface OnScrollListener {
        void onScrollStateChanged(TexasView view, int newState);

        void onScrolled(TexasView view, int dx, int dy);
    }

    public interface OnClickedListener {
        default void onSpanClicked(@NonNull TexasView view, @NonNull Paragraph paragraph,
                @NonNull TouchEvent event, @NonNull Box box) {
        }

        default void onSpanLongClicked(@NonNull TexasView view, @NonNull Paragraph paragraph,
                @NonNull TouchEvent event, @NonNull Box box) {
        }

        default void onSegmentClicked(TexasView view, TouchEvent event, Segment segment) {
        }

        default void onSegmentLongClicked(TexasView view, TouchEvent event, Segment segment) {
        }

        /** A tap on no span; falls through to onBlankClicked. */
        default void onEmptyClicked(TexasView view, TouchEvent event) {
            // Overriding either name is enough to hear blank taps.
            onBlankClicked(view, event);
        }

        default void onBlankClicked(TexasView view, TouchEvent event) {
        }
    }

    public interface OnDragSelectListener {
        default void onDragStart(TexasView view, TouchEvent event) {
        }

        default void onSelectionChanged(TexasView view, TouchEvent event) {
        }

        default void onDragCancel(TexasView view) {
        }

        /** The drag ended; falls through to the one-argument name. */
        default void onDragEnd(TexasView view, TouchEvent event) {
            // Overriding the one-argument form catches both forms.
            onDragEnd(view);
        }

        default void onDragEnd(TexasView view) {
        }
    }

    /**
     * The space around one segment, written into outRect (left, top, right, bottom).
     */
    public interface SegmentDecoration {
        /**
         * Called for each row on every layout, with the row's index and the document's segment
         * count.
         */
        void getItemOffsets(int index, int count, Segment segment, Document document, RenderPadding outRect);
    }

    /**
     * An animation played when a segment's view comes on screen; null plays none.
     */
    public interface SegmentAnimation {
        @Nullable
        Animator createAnimator(@NonNull Segment segment, @NonNull View view);
    }
}

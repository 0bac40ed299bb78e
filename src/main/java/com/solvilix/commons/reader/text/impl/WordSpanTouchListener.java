/*
 * Turns press, release, cancel and outside-click events from a SpanView into word-group selection.
 * A press looks up the group of related WordSpans and posts a message that highlights the group
 * after 300 ms. A release highlights it at once, replaces the previous selection held in wrap, and
 * reports both changes through Callback. spanList carries the group from a press to the release or
 * cancel that follows, so those calls must come in that order. Press and release events are
 * ignored once the weakly held activity is gone.
 */
package com.solvilix.commons.reader.text.impl;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import com.solvilix.commons.reader.model.WordGroup;
import com.solvilix.commons.reader.text.Line;
import com.solvilix.commons.reader.text.Span;
import com.solvilix.commons.reader.text.SpanView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WordSpanTouchListener implements SpanView.OnSpanTouchListener {

    /**
     * Receives the spans removed from and added to the selection; remove can receive null when
     * nothing was selected before.
     */
    public interface Callback {
        void select(List<WordSpan> spans);

        void remove(List<WordSpan> spans);
    }

    public Callback mCallback;

    public WordSpanTouchListener(Callback c, Activity activity) {
        this.mCallback = c;
        this.ref = new WeakReference<Activity>(activity);
    }


    /**
     * Holds a span group, its view and its rect. The view is weakly referenced, so a stored
     * selection or a queued message does not keep the view alive. isClear depends only on span
     * being null.
     */
    public class Wrap {
        public List<WordSpan> span;
        private WeakReference<SpanView> v;
        public RectF rect;

        public Wrap() {
        }

        public void clear() {
            if (v != null) {
                v.clear();
                v = null;
            }
            span = null;
            rect = null;
        }

        public SpanView getView() {
            return v != null ? v.get() : null;
        }

        public void setup(SpanView v, List<WordSpan> span, RectF rect) {
            this.v = new WeakReference<SpanView>(v);
            this.span = span;
            this.rect = rect;
        }

        public boolean isClear() {
            return span == null;
        }

        public Wrap(SpanView v, List<WordSpan> span, RectF rect) {
            setup(v, span, rect);
        }
    }

    private static final int MSG_SELECT_SPAN = 1;
    private List<WordSpan> spanList;
    private WeakReference<Activity> ref;

    /**
     * Bound to the looper of the thread that creates the listener. It applies the delayed
     * highlight, then drops the message's reference to the Wrap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SELECT_SPAN:
                    Wrap w = (Wrap) msg.obj;
                    select(w.span, true);
                    invalidate(w.getView(), w.rect);
                    msg.obj = null;
                    break;
            }
        }
    };

    public Wrap getWrap() {
        return wrap;
    }

    private Activity getActivity() {
        return ref.get();
    }

    private void select(List<WordSpan> span, boolean s) {
        for (WordSpan word : span) {
            word.setSelect(s);
        }
    }

    public static void invalidate(Wrap wrap) {
        if (!wrap.isClear()) {
            System.out.println("invalidate:" + wrap.span);
            invalidate(wrap.getView(), wrap.rect);
        }
    }

    /**
     * Redraws the whole view while it still exists; a view that has already been collected comes
     * back null and is skipped.
     */
    private static void invalidate(final SpanView view, RectF rect) {
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void onSpanPressed(final SpanView view, final Span span,
                              final RectF rect, Line currentLine) {
        final Activity activity = getActivity();
        if (activity != null) {
            spanList = findWordGroup(view, span, rect, currentLine);
            // highlight the word group only if the press lasts a moment
            final Message msg = Message.obtain(null, MSG_SELECT_SPAN, new Wrap(view, spanList, new RectF(rect)));
            handler.sendMessageDelayed(msg, 300);
        }
    }


    private Wrap wrap = new Wrap();

    @Override
    public void onSpanReleased(SpanView view, Span span, RectF rect) {
        Activity activity = getActivity();
        if (activity != null) {
            // The previous selection is cleared first. Groups can share spans, so the new group is
            // selected again below, after this unselect.
            if (!wrap.isClear()) {
                select(wrap.span, false);
                invalidate(wrap.getView(), wrap.rect);
            }
            if (mCallback != null) {
                mCallback.remove(wrap.span);
            }
            wrap.setup(view, spanList, rect);
            // A pending message means the press lasted under 300 ms, so the message is cancelled
            // and the highlight is applied now.
            if (handler.hasMessages(MSG_SELECT_SPAN)) {
                handler.removeMessages(MSG_SELECT_SPAN);
                select(spanList, true);
                invalidate(view, rect);
            } else if (spanList != null) {
                // The delayed highlight already ran; the unselect above may have cleared shared spans.
                select(spanList, true);
                invalidate(view, rect);
            }
            System.out.println("mCallback:" + (mCallback != null));
            if (mCallback != null) {
                mCallback.select(wrap.span);
            }
        }
    }

    @Override
    public void onSpanCancel(SpanView view, Span span, RectF rect) {
        // If the delayed highlight never ran, nothing was drawn as selected, so the spans are only
        // reset and no redraw is needed.
        if (handler.hasMessages(MSG_SELECT_SPAN)) {
            handler.removeMessages(MSG_SELECT_SPAN);
            select(spanList, false);
        } else {
            // With no computed group, only the pressed span is unselected; it must be a WordSpan
            // for the cast to succeed.
            if (spanList == null) {
                List<WordSpan> spans = new ArrayList<WordSpan>();
                spans.add((WordSpan) span);
                select(spans, false);
            } else {
                select(spanList, false);
            }
            invalidate(view, rect);
        }
    }

    @Override
    public void onClickOutSide(SpanView view, RectF rect) {
        if (isSelect()) {
            removeSelect(true);
        }
    }

    /**
     * Passing false clears the selection without calling Callback.remove. The wrap is emptied
     * last, so the removed list is still available to the callback.
     */
    public void removeSelect(boolean callback) {
        if (!wrap.isClear()) {
            for (WordSpan span : wrap.span) {
                span.setSelect(false);
            }
            invalidate(wrap.getView(), wrap.rect);
            if (callback && mCallback != null) {
                mCallback.remove(wrap.span);
            }
            wrap.clear();
        }
    }

    public boolean isSelect() {
        return !wrap.isClear();
    }

    /**
     * Finds the WordGroup whose sentence_id matches the span's sentID, maps the span's offset to a
     * word, and reads that word's offset list. It then collects matching WordSpans from the
     * previous, current and next lines only. Example: offset 12 maps to "take" with offsets [12,
     * 15], so spans at 12 and 15 in those lines are returned. If there are no offsets, only the
     * pressed span is returned. If there are offsets but currentLine is not among the view's
     * lines, the list is empty.
     */
    public List<WordSpan> findWordGroup(final SpanView view, Span span,
                                        final RectF rect, Line currentLine) {
        WordSpan wordspan = (WordSpan) span;
        List<Integer> offsets = null;
        List<WordSpan> targetSpans = new ArrayList<WordSpan>();
        String sentID = null;
        for (WordGroup word : WordGroup.store) {
            if (!word.sentence_id.equals(wordspan.sentID)) {
                continue;
            }
            sentID = wordspan.sentID;
            String strWord = word.offsetToWord.get(wordspan.offset);
            if (strWord != null) {
                offsets = word.annotation.get(strWord);
            }
            // Stops at the first matching sentence, even when its word lookup found nothing.
            break;
        }
        List<Line> arrayLine = view.getLines();
        int currentLineOffset = arrayLine.indexOf(currentLine);
        int backLineOffset = currentLineOffset - 1;
        int nextLineOffset = currentLineOffset + 1;
        if (offsets != null) {
            if (currentLineOffset != -1) {
                if (backLineOffset >= 0) {
                    Line backLine = arrayLine.get(backLineOffset);
                    addTargetSpan(targetSpans, backLine, sentID, offsets);
                }
                addTargetSpan(targetSpans, currentLine, sentID, offsets);
                if (nextLineOffset < arrayLine.size()) {
                    Line nextLine = arrayLine.get(nextLineOffset);
                    addTargetSpan(targetSpans, nextLine, sentID, offsets);
                }
            }
        } else {
            targetSpans.add(wordspan);
        }
        System.out.println(targetSpans);
        return targetSpans;
    }

    /**
     * Appends each WordSpan in the line with the given sentID whose offset appears in offsets. A
     * span is added once per matching entry, so a repeated offset adds it twice.
     */
    public void addTargetSpan(List<WordSpan> targetSpans, Line line,
                              String sentID, List<Integer> offsets) {
        if (line != null && line.spans != null) {
            for (Span span : line.spans) {
                if (span instanceof WordSpan && span.sentID.equals(sentID)) {
                    WordSpan wordspan = (WordSpan) span;
                    for (int offset : offsets) {
                        if (wordspan.offset == offset) {
                            targetSpans.add(wordspan);
                        }
                    }
                }
            }
        }
    }
}

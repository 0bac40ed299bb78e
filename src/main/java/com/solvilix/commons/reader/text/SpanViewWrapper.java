/*
 * Ties a half-open range of line indices to the SpanView showing it, holding the view weakly so a
 * discarded view can still be collected. findModifiedSpanView refreshes every word's underline
 * from the RenderContext and returns the views that own lines whose underline actually changed, so
 * only those need redrawing.
 */
package com.solvilix.commons.reader.text;

import com.solvilix.commons.reader.article.RenderContext;
import com.solvilix.commons.reader.text.impl.WordSpan;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpanViewWrapper {

    public int start;
    public int end;
    /**
     * Weak so this wrapper does not keep a detached view alive; getView returns null once it is
     * collected.
     */
    WeakReference<SpanView> ref;

    public SpanViewWrapper(int start, int end, SpanView view) {
        this.start = start;
        this.end = end;
        this.ref = new WeakReference<SpanView>(view);
    }

    public SpanView getView() {
        return ref.get();
    }

    /**
     * Returns the first wrapper's live view whose range [start, end) contains the line index, or
     * null if none does.
     */
    private static SpanView findSpanView(int posInLines, List<SpanViewWrapper> spans) {
        SpanView view = null;
        for (SpanViewWrapper spanViewWrapper: spans) {
            if (posInLines >= spanViewWrapper.start && posInLines < spanViewWrapper.end && spanViewWrapper.getView() != null) {
                view = spanViewWrapper.getView();
                break;
            }
        }
        return view;
    }

    public static Set<SpanView> findModifiedSpanView(RenderContext rc, List<Line> lines, List<SpanViewWrapper> spans) {

        int green = 0xFF209E85;
        int red = 0xFFEC4272;
        Set<SpanView> ret = new HashSet<SpanView>();
        // Index i is the line's position in lines and is matched against the wrapper ranges, so
        // both must count lines the same way.
        for (int i = 0; i < lines.size(); ++i) {
            Line line = lines.get(i);
            boolean changed = false;
            if (line instanceof ImageLine) {
                continue;
            }
            // Every word is updated, but changed is set only when its underline state or colour
            // differs from before. A learning-all word gets the green underline, an unlearned word
            // the red one, and any other word loses its underline.
            for (Span span: line.spans) {
                if (span instanceof WordSpan) {
                    WordSpan wordSpan = (WordSpan)span;
                    if (rc.isLearningAll(wordSpan.text)) {
                        if (!wordSpan.isDrawUnderLine() || wordSpan.getUnderLineColor() != green) {
                            changed = true;
                        }
                        wordSpan.setDrawUnderLine(true);
                        wordSpan.setUnderLineColor(green);
                    } else if (rc.isUnlearned(wordSpan.text)) {
                        if (!wordSpan.isDrawUnderLine() || wordSpan.getUnderLineColor() != red) {
                            changed = true;
                        }
                        wordSpan.setDrawUnderLine(true);
                        wordSpan.setUnderLineColor(red);
                    } else {
                        if (wordSpan.isDrawUnderLine()) {
                            changed = true;
                        }
                        wordSpan.setDrawUnderLine(false);
                    }
                }
            }
            if (changed) {
                SpanView view = findSpanView(i, spans);
                // The set holds each view once, however many of its lines changed.
                ret.add(view);
            }
        }
        return ret;
    }

}

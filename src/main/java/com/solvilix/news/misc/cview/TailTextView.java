/*
 * A TextView that appends a gap and an image span drawn from tailDrawable after its text, and
 * shortens the text so the image stays visible when the last line is ellipsized. setText stores
 * the uncut text and buffer type, then setTextImpl appends the tail and registers a one-shot
 * pre-draw listener. Before the next draw, the listener checks the layout. If the last line
 * reports ellipsized characters, or the image alone wrapped onto the last line, it cuts characters
 * from the stored text, switches the gap to "…" and sets the text again, which registers the
 * listener once more. Every branch of the listener returns true, so the frame is drawn.
 */
package com.solvilix.news.misc.cview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * 支持自定义省略号表示
 */

@SuppressLint("AppCompatCustomView")
public class TailTextView extends TextView {

    /**
     * Buffer type from the last external setText, reused whenever setTextImpl sets the text again.
     */
    private BufferType bufferType;
    /**
     * Text as given to setText, without the tail; the listener cuts from this rather than from the
     * displayed text.
     */
    private CharSequence originalText = "";

    /**
     * Placed between the text and the image. Once the text is cut it becomes "…", and it stays so
     * for later setText calls until setTailGap is called again.
     */
    private CharSequence tailGap = " ";
    private Drawable tailDrawable;

    private TailPreDrawListener preDrawListener;

    private boolean tailEnabled = false, tailNewlineEnabled = false;


    public TailTextView(Context context) {
        this(context, null);
    }

    public TailTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TailTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addPreDrawListener();
    }

    private CharSequence applyTail(CharSequence text) {
        // With the tail disabled, the text is returned copied into a builder with nothing
        // appended.
        SpannableStringBuilder span = new SpannableStringBuilder(text);

        if (!isTailEnabled()) {
            return span;
        }

        if (this.tailDrawable == null) {
            // Enabling the tail without a drawable makes the next setText throw.
            throw new RuntimeException("You must set the tail drawable for the textView to draw at the text tail !");
        }

        span.append(tailGap);
        // A single space carries the image span, so the tail adds tailGap.length() + 1 characters;
        // the listener subtracts exactly that count.
        SpannableString tail = new SpannableString(" ");

        int width = tailDrawable.getIntrinsicWidth();
        int height = tailDrawable.getIntrinsicHeight();

        // Drawables without an intrinsic size report -1, which is clamped to 0.
        width = width <= 0 ? 0 : width;
        height = height <= 0 ? 0 : height;
        tailDrawable.setBounds(0, 0, width, height);
        // ALIGN_BASELINE puts the bottom of the image on the text baseline.
        ImageSpan imageSpan = new ImageSpan(tailDrawable, ImageSpan.ALIGN_BASELINE);
        tail.setSpan(imageSpan, 0, tail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.append(tail);
        return span;
    }

    private void addPreDrawListener() {
        registerPreDrawListener();
    }

    private synchronized void registerPreDrawListener() {
        if (preDrawListener == null) {
            preDrawListener = new TailPreDrawListener();
        }
        // Removing before adding leaves a single registration, however often this is called.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private synchronized void unregisterPreDrawListener() {
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Clearing the field means onAttachedToWindow does not re-add a listener that has
            // already run.
            preDrawListener = null;
        }
    }

    private void setTextImpl(CharSequence text) {
        registerPreDrawListener();
        // The listener is registered before the text changes, so the next pre-draw pass checks
        // this text.
        super.setText(applyTail(text), bufferType);
    }

    public boolean isTailEnabled() {
        return this.tailEnabled;
    }

    public boolean isTailNewlineEnabled() {
        return this.tailNewlineEnabled;
    }

    @Override
    protected synchronized void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach, re-adds only a listener still waiting to run, again removing it first to
        // avoid duplicates.
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    protected synchronized void onDetachedFromWindow() {
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        super.onDetachedFromWindow();
    }

    public void setTailDrawable(Drawable tailDrawable) {
        this.tailDrawable = tailDrawable;
    }

    public void setTailDrawableResource(@DrawableRes int resId) {
        this.tailDrawable = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setTailEnable(boolean enabled) {
        this.tailEnabled = enabled;
    }

    public void setTailGap(CharSequence tailGap) {
        this.tailGap = tailGap;
    }

    public void setTailNewlineEnable(boolean enabled) {
        this.tailNewlineEnabled = enabled;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // External calls record the uncut text; internal re-sets go through setTextImpl directly,
        // so originalText keeps the full text.
        this.originalText = text;
        this.bufferType = type;
        setTextImpl(text);
    }

    private class TailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public boolean onPreDraw() {
            // One-shot: removed at once. Any setTextImpl call below registers it again, so each
            // cut is followed by one more check.
            unregisterPreDrawListener();
            //Get the text from the original TextView
            final CharSequence text = originalText;

            //we can't do the miracle if the text is empty - there is no actual text
            if (TextUtils.isEmpty(text)) {
                return true;
            }

            if (!isTailEnabled()) {
                return true;
            }

            if (tailDrawable == null) {
                return true;
            }

            //Layout is needed for the calculations.
            final Layout layout = getLayout();
            if (layout == null) {
                // No layout exists yet (the view was not measured, e.g. it is gone); the listener
                // is registered again so a later pass runs once a layout exists. The frame goes on,
                // so a view that stays unmeasured does not cancel every draw of the window.
                registerPreDrawListener();
                return true;
            }

            final int textLen = text.length();

            final int lines = layout.getLineCount();
            // Single-line layouts are left as they are.
            if (lines <= 1) {
                return true;
            }

            // Number of characters ellipsized on the last line, or 0 when nothing was cut there.
            final int ellipsisWidth = layout.getEllipsisCount(lines - 1);

            //最后一行有省略的字符，说明文本被截断
            if (ellipsisWidth != 0) {
                // Length of the shown text without the tail appended by applyTail.
                final int shownLen = getText().length() - tailGap.length() - 1;
                // The gap becomes "…" before setTextImpl runs, so the re-set text ends in the
                // ellipsis followed by the image.
                setTailGap("…");
                // Drops as many characters from the end of the shown text as were ellipsized. For
                // example, 120 characters with 15 ellipsized keep 105, and then "…" and the
                // drawable are appended.
                int end = shownLen - ellipsisWidth;
                end = end < 0 ? 0 : end;

                // Keeps the cut within the original text, because the shown text can differ in
                // length from originalText.
                if (end > textLen) {
                    end = textLen;
                }

                CharSequence maxLengthText = text.subSequence(0, end);
                setTextImpl(maxLengthText);
            } else {
                if (isTailNewlineEnabled()) {
                    // With newline allowed, the image may sit alone on the last line, and the text
                    // is kept.
                    return true;
                }
                final Paint paint = getPaint();
                final float tailWidth = tailDrawable.getIntrinsicWidth();
                final float ellipsisWith = paint.measureText("\u2026");
                final float last = layout.getLineWidth(lines - 1);
                // only the tail drawable was wrapped onto the last line
                if (last == tailWidth) {
                    // Walks end back from textLen while the trailing characters still fit in the
                    // image width plus one "…". With a 40px image and a 10px ellipsis, end stops
                    // at the first index whose tail is wider than 50px.
                    int end = textLen;
                    while (end >= 0 && paint.measureText(text.subSequence(end, textLen).toString()) <= tailWidth + ellipsisWith) {
                        end--;
                    }
                    // If the whole text fits in that width, the loop runs to -1, which is clamped
                    // to 0.
                    end = end < 0 ? 0 : end;
                    setTailGap("…");
                    final CharSequence subSeq = text.subSequence(0, end);
                    setTextImpl(subSeq);
                }
            }
            return true;
        }
    }
}

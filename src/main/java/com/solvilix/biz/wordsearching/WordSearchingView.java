/*
 * On a finger lift, when word clicks are on and a layout exists, the view turns the touch point
 * into a character offset and widens it to the surrounding run of letters, apostrophes and
 * hyphens. It highlights that run with one shared span and passes its text to the listener. The
 * content is kept in a field so the span can be moved or removed later.
 */
package com.solvilix.biz.wordsearching;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A sentence whose words can be tapped to look them up: the tapped word is highlighted and handed
 * to the OnWordClickListener, until the selection is cleared.
 */
public class WordSearchingView extends AppCompatTextView {

    public interface OnWordClickListener {
        void onWordClick(View view, String word);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#5528BEA0");

    /**
     * One span object serves the whole view, and setting it again moves it, so at most one word is
     * highlighted at a time.
     */
    private final BackgroundColorSpan selectedSpan = new BackgroundColorSpan(SELECTED_COLOR);
    private SpannableString content = new SpannableString("");
    private boolean wordClickable;
    private OnWordClickListener listener;

    public WordSearchingView(Context context) {
        super(context);
    }

    public WordSearchingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WordSearchingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String text) {
        // Null becomes an empty string, and a new content also drops the old highlight, because
        // the span lived on the old string.
        content = new SpannableString(text == null ? "" : text);
        setText(content);
    }

    public void setWordClickable(boolean wordClickable) {
        this.wordClickable = wordClickable;
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.listener = listener;
    }

    /** Removes the highlight of the selected word. */
    public void clearSelection() {
        content.removeSpan(selectedSpan);
        setText(content);
    }

    public void dismissSelectedEffect() {
        clearSelection();
    }

    public void clearHighlight() {
        clearSelection();
    }

    public void reset() {
        clearSelection();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without word clicks, or before layout when offsets cannot be measured, touches get the
        // normal text view handling.
        if (!wordClickable || getLayout() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int offset = offsetAt(event.getX(), event.getY());
            int start = offset;
            // Example: in "don't stop" a tap at offset 2 moves start back to 0 and end forward to
            // 5, giving "don't"; a tap with no word character on either side leaves start equal to
            // end, and nothing happens.
            int end = offset;
            while (start > 0 && isWordChar(content.charAt(start - 1))) start--;
            while (end < content.length() && isWordChar(content.charAt(end))) end++;
            if (start < end) {
                content.removeSpan(selectedSpan);
                content.setSpan(selectedSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(content);
                if (listener != null) {
                    listener.onWordClick(this, content.subSequence(start, end).toString());
                }
            }
        }
        // Every event is consumed while word clicks are on, so the lift that follows a press
        // reaches this view.
        return true;
    }

    private int offsetAt(float x, float y) {
        Layout layout = getLayout();
        // Touch coordinates are shifted by the padding into the layout's own space before the
        // line, and then the offset on that line, are looked up.
        int line = layout.getLineForVertical((int) y - getTotalPaddingTop());
        return layout.getOffsetForHorizontal(line, x - getTotalPaddingLeft());
    }

    private static boolean isWordChar(char c) {
        return Character.isLetter(c) || c == '\'' || c == '-';
    }
}

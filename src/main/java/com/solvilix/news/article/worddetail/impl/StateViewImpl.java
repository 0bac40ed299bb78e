/*
 * Shows the word's vocabulary-book state as one TextView. setState picks the text, and a tap calls
 * the StateListener method that matches the last state set. Any state value other than KNOWN or
 * LEARNING is shown and handled as UNKNOWN.
 */
package com.solvilix.news.article.worddetail.impl;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solvilix.news.article.worddetail.AbsState;

/**
 * Where the word stands in the user's vocabulary book, as one tappable line. UNKNOWN offers to add
 * it, KNOWN says it is in the book, LEARNING says it was just added; taps go to the StateListener.
 * Style keys: ACCENT_COLOR (the tappable text), TEXT_COLOR, TEXT_SIZE.
 */
public class StateViewImpl implements AbsState {

    public static final int UNKNOWN = 17;
    public static final int KNOWN = 18;
    public static final int LEARNING = 19;

    public static final int ACCENT_COLOR = 321;
    public static final int TEXT_COLOR = 322;
    public static final int TEXT_SIZE = 323;

    private final TextView stateText;
    private StateListener listener;
    /**
     * Starts as UNKNOWN, so a tap before any setState calls onUnknown.
     */
    private int state = UNKNOWN;

    public StateViewImpl(Context context) {
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER_VERTICAL);
        stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (listener == null) {
                    return;
                }
                if (state == KNOWN) {
                    listener.onKnown();
                } else if (state == LEARNING) {
                    listener.onLearning();
                } else {
                    listener.onUnknown();
                }
            }
        });
    }

    @Override
    public View getView() {
        return stateText;
    }

    @Override
    public void setStyle(StyleSpec style) {
        // The spec is applied at once and not kept, and keys missing from it leave the current
        // look. ACCENT_COLOR is applied after TEXT_COLOR, so when both are set the text takes the
        // accent colour.
        if (style.sizes.containsKey(TEXT_SIZE)) {
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.sizes.get(TEXT_SIZE));
        }
        if (style.colors.containsKey(TEXT_COLOR)) {
            stateText.setTextColor(style.colors.get(TEXT_COLOR));
        }
        if (style.colors.containsKey(ACCENT_COLOR)) {
            stateText.setTextColor(style.colors.get(ACCENT_COLOR));
        }
    }

    @Override
    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setState(WordStateHolder stateHolder) {
        // Only the state is read from the holder; the text and the tap target both follow from it.
        state = stateHolder.state;
        if (state == KNOWN) {
            stateText.setText("已在生词本中，去生词本");
        } else if (state == LEARNING) {
            stateText.setText("已加入生词本，去生词本");
        } else {
            stateText.setText("+ 加入生词本");
        }
    }
}

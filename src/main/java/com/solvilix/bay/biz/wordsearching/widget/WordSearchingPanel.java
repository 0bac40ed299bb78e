package com.solvilix.bay.biz.wordsearching.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The floating panel of the word-searching widget: it holds the widget's content at the bottom of
 * the page and is hidden (HIDDEN), shown down to an anchor view of its content (SHOWN), or opened
 * to the full page (EXPANDED). Dragging its handle up opens it, down closes it.
 */
public class WordSearchingPanel extends FrameLayout {

    public static final int SHOWN = 256;
    public static final int EXPANDED = 257;
    public static final int HIDDEN = 272;

    private View content;
    private View anchor;
    private int state = HIDDEN;
    private PanelChangeListener listener;
    private float downY;
    private float downTranslation;

    public WordSearchingPanel(Context context) {
        super(context);
    }

    /** Puts the content in the panel, hidden; the drag handle is a view inside it. */
    public void attachContent(View content, View dragHandle) {
        this.content = content;
        content.setVisibility(GONE);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dragHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onDrag(event);
            }
        });
    }

    public void setOnPanelChangeListener(PanelChangeListener listener) {
        this.listener = listener;
    }

    public void changeState(int newState) {
        changeState(newState, null);
    }

    /**
     * Moves the panel to the state; for SHOWN the panel stays open down to the anchor's bottom
     * (the whole content without an anchor).
     */
    public void changeState(int newState, View anchor) {
        int oldState = state;
        state = newState;
        this.anchor = anchor;
        if (newState == HIDDEN) {
            content.setVisibility(GONE);
            if (oldState != HIDDEN && listener != null) {
                listener.onPanelClosed(content);
            }
            return;
        }
        content.setVisibility(VISIBLE);
        content.getLayoutParams().height = newState == EXPANDED
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        content.requestLayout();
        content.setTranslationY(0);
        if (newState == SHOWN && anchor != null) {
            content.post(new Runnable() {
                @Override
                public void run() {
                    settleToAnchor();
                }
            });
        }
        if (newState == EXPANDED && oldState != EXPANDED && listener != null) {
            listener.onPanelOpened(content);
        }
    }

    private void settleToAnchor() {
        if (state != SHOWN || anchor == null || anchor.getHeight() == 0) {
            return;
        }
        int anchorBottom = anchor.getBottom();
        for (View parent = (View) anchor.getParent(); parent != null && parent != content;
             parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
            anchorBottom += parent.getTop();
        }
        content.setTranslationY(Math.max(0, content.getHeight() - anchorBottom));
    }

    public boolean isExpanded() {
        return state != HIDDEN;
    }

    /** Moves the shown panel with a scroll of its content (positive dy moves it up). */
    public void scrollContent(int dy) {
        if (state == HIDDEN) {
            return;
        }
        content.setTranslationY(Math.min(content.getHeight(), Math.max(0, content.getTranslationY() - dy)));
    }

    private boolean onDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                downTranslation = content.getTranslationY();
                if (listener != null) {
                    listener.onPanelDragStart(content);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(Math.max(0, downTranslation + event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = event.getRawY() - downY;
                int quarter = content.getHeight() / 4;
                if (moved < -quarter) {
                    changeState(EXPANDED);
                } else if (moved > quarter) {
                    changeState(HIDDEN);
                } else {
                    changeState(state, anchor);
                }
                return true;
        }
        return false;
    }

    public interface PanelChangeListener {
        void onPanelOpened(View panel);

        void onPanelDragStart(View panel);

        void onPanelClosed(View panel);
    }
}

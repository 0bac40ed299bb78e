/*
 * A frame layout that owns a clickable cover holding a spinner and a retry message, keeps the
 * cover as its topmost child and switches which of the two is visible. The cover joins the layout
 * after inflation or on the first showLoading or showFailure. Each child added later is pushed
 * beneath it.
 */
package com.solvilix.biz.ws.cview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

/**
 * Frame around a word-search page that lays a cover over its content while the page loads
 * (a spinner) or after loading failed (a message; tapping it retries through the listener).
 */
public class IndicateFrameLayout extends FrameLayout {

    /** Told when the user taps the failure message to retry. */
    public interface OnHandleFailureListener {
        void onHandleFailure();
    }

    private final FrameLayout cover;
    private final ProgressBar loadingView;
    private final TextView failureView;
    private OnHandleFailureListener failureListener;

    public IndicateFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public IndicateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cover = new FrameLayout(context);
        // Clickable, so taps on the cover are taken by it and do not reach the page beneath.
        cover.setClickable(true);
        loadingView = new ProgressBar(context);
        failureView = new TextView(context);
        failureView.setText(R.string.common_text_msg_server_failure);
        failureView.setGravity(Gravity.CENTER);
        // A tap on the message calls the listener if one is set; with no listener set, the tap
        // does nothing.
        failureView.setOnClickListener(v -> {
            if (failureListener != null) {
                failureListener.onHandleFailure();
            }
        });
        cover.addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        cover.addView(failureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden, so the page shows until showLoading or showFailure is called.
        cover.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bringCoverToFront();
    }

    private void bringCoverToFront() {
        // The cover is added only once. A layout built in code never gets onFinishInflate, so the
        // show methods attach the cover here on first use.
        if (cover.getParent() == null) {
            addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        cover.bringToFront();
    }

    /** The background of the cover, so it hides the page beneath it. */
    public void setIndicateForeground(Drawable drawable) {
        cover.setBackground(drawable);
    }

    public void setOnHandleFailureListener(OnHandleFailureListener listener) {
        this.failureListener = listener;
    }

    public void showLoading() {
        bringCoverToFront();
        loadingView.setVisibility(VISIBLE);
        failureView.setVisibility(GONE);
        cover.setVisibility(VISIBLE);
    }

    public void showFailure() {
        bringCoverToFront();
        loadingView.setVisibility(GONE);
        failureView.setVisibility(VISIBLE);
        cover.setVisibility(VISIBLE);
    }

    /** Removes the cover and shows the page. */
    public void showContent() {
        cover.setVisibility(GONE);
    }

    public void hide() {
        showContent();
    }


    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Keeps the cover above children added after it. The cover's own addView call skips this
        // branch, and before the cover is attached there is nothing to reorder.
        if (child != cover && cover.getParent() == this) {
            cover.bringToFront();
        }
    }
}

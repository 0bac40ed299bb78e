package com.solvilix.biz.web.handler.webrec;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvilix.news.R;

/**
 * The progress panel shown while a page is recorded: the bar moves over the estimated time and
 * stops short of the end until the video is done; the cancel button tells the listener.
 */
public class RecordProgressView {

    public interface ProgressListener {
        void onCancel(RecordProgressView view);
    }

    /** The bar stops here until complete() is called. */
    static final int WAITING_PROGRESS = 95;

    private final View container;
    private final ProgressBar progressBar;
    private final TextView progressText;
    private ProgressListener listener;
    private ValueAnimator animator;

    public RecordProgressView(View container) {
        this.container = container;
        progressBar = container.findViewById(R.id.rec_progress_bar);
        progressText = container.findViewById(R.id.rec_progress_text);
        container.findViewById(R.id.rec_progress_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(this);
            }
        });
        container.setVisibility(View.GONE);
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void start(int estimatedTimeMs) {
        stopAnimation();
        setProgress(0);
        container.setVisibility(View.VISIBLE);
        animator = ValueAnimator.ofInt(0, WAITING_PROGRESS);
        animator.setDuration(Math.max(0, estimatedTimeMs));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    public void complete() {
        stopAnimation();
        setProgress(100);
        container.setVisibility(View.GONE);
    }

    public void dismiss() {
        stopAnimation();
        container.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return container.getVisibility() == View.VISIBLE;
    }

    private void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}

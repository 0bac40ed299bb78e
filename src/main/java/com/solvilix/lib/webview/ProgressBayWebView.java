/*
 * Shows a page's loading progress on a thin bar while still passing that progress on to the
 * caller. The constructor places a horizontal bar across the top and registers its own progress
 * listener with the base class. The overridden setter only stores the caller's listener, so the
 * bar's listener is never replaced. Each progress value moves the bar, hides it at 100 or above,
 * and is then forwarded to the stored listener if there is one.
 */
package com.solvilix.lib.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link BayWebView} with a thin progress bar along its top while a page loads.
 */
public class ProgressBayWebView extends BayWebView {

    private final ProgressBar progressBar;
    private LoadingProcessListener loadingProcessListener;

    public ProgressBayWebView(@NonNull Context context) {
        this(context, null);
    }

    public ProgressBayWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Two density-independent pixels, truncated to whole pixels: a density of 2.75 gives 5.5,
        // which becomes 5.
        int height = (int) (2 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        // This goes to the base setter directly because this class's override only stores the
        // caller's listener and would not attach the bar's listener.
        super.setLoadingProcessListener(progress -> {
            progressBar.setProgress(progress);
            progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            if (loadingProcessListener != null) {
                loadingProcessListener.onProgressChanged(progress);
            }
        });
    }

    /**
     * The bar keeps working; the listener hears the same progress.
     */
    @Override
    public void setLoadingProcessListener(LoadingProcessListener listener) {
        loadingProcessListener = listener;
    }
}

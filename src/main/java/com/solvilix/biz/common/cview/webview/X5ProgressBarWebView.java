/*
 * Lays a horizontal progress bar with 100 steps across the top of an X5 web view and drives it
 * from page load progress, hiding it once a page reaches 100. Progress and scroll changes are also
 * passed on to callbacks that the caller may set at any time; until a callback is set, those
 * changes are dropped.
 */
package com.solvilix.biz.common.cview.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

/**
 * An X5 web view with a thin loading bar along its top, which reports the loading progress and
 * the scroll deltas to its callbacks.
 */
public class X5ProgressBarWebView extends X5WebView {

    private final ProgressBar progressBar;
    private ProgressChangedCallback progressChangedCallback;
    private ScrollChangedCallback scrollChangedCallback;

    public X5ProgressBarWebView(Context context) {
        this(context, null);
    }

    public X5ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The height is 3 dp turned into pixels, e.g. density 2.0 gives 6 px; the last two
        // arguments place the bar at x 0, y 0.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows again whenever progress drops below 100, as when a new page starts
                // loading.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                if (progressChangedCallback != null) {
                    progressChangedCallback.onProgressChanged((WebView) view, newProgress);
                }
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedCallback != null) {
            // Deltas are measured from the old scroll position, e.g. t 300 after oldt 250 gives
            // deltaY 50.
            scrollChangedCallback.onScrolled(l - oldl, t - oldt);
        }
    }

    public void setProgressChangedCallback(ProgressChangedCallback callback) {
        this.progressChangedCallback = callback;
    }

    public void setScrollChangedCallback(ScrollChangedCallback callback) {
        this.scrollChangedCallback = callback;
    }

    public interface ProgressChangedCallback {
        void onProgressChanged(WebView view, int newProgress);
    }

    public interface ScrollChangedCallback {
        void onScrolled(int deltaX, int deltaY);
    }
}

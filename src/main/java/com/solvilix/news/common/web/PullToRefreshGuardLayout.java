/*
 * Wraps SwipeRefreshLayout so the web page can turn pull-to-refresh off. canChildScrollUp reports
 * true while refresh is disabled, which keeps the layout from starting a refresh. Every
 * ACTION_DOWN turns refresh back on, so the page has to disable it again for each gesture.
 */
package com.solvilix.news.common.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.webview.WebViewWrapper;

public class PullToRefreshGuardLayout extends SwipeRefreshLayout {

    /**
     * Volatile because the bridge writes this from the JavaScript bridge thread while touch
     * dispatch reads it on the UI thread.
     */
    private volatile boolean refreshEnabled = true;

    public PullToRefreshGuardLayout(@NonNull Context context) {
        super(context);
    }

    public PullToRefreshGuardLayout(
            @NonNull Context context,
            @Nullable AttributeSet attrs
    ) {
        super(
                context,
                attrs
        );
    }

    @Override
    public boolean canChildScrollUp() {
        // Claiming that the child can scroll up is how the refresh gesture is blocked.
        return !refreshEnabled || super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The reset happens before dispatch, so each new gesture starts with refresh enabled.
            refreshEnabled = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    // Lets the page switch pull-to-refresh off; each new touch switches it back on.
    public void bindRefreshBridge(@NonNull WebViewWrapper webViewWrapper) {
        // The page reaches this as bayPullRefresh.setEnabled(false).
        webViewWrapper
                .addJavascriptInterface(
                        new Object() {

                            @JavascriptInterface
                            public void setEnabled(boolean on) {
                                refreshEnabled = on;
                            }
                        },
                        "bayPullRefresh"
                );
    }
}

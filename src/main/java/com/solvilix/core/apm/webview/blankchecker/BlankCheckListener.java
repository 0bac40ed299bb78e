/*
 * Tracks one web view per listener. A page start clears the recorded errors, and main-frame load
 * errors are kept. Two seconds after a page finishes, a script counts its visible content; a count
 * of zero, or a lost render process, sends a BlankCheckResult to the one static callback shared by
 * all listeners.
 */
package com.solvilix.core.apm.webview.blankchecker;

import android.os.Handler;
import android.os.Looper;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.activity.ActivityHost;
import app.webview.ResourceError;
import app.webview.WebResourceRequest;
import app.webview.WebViewWrapper;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

/**
 * Page handler that looks at each loaded page a moment after it finished: a page whose body shows
 * no text and no image is reported to the callback with what went wrong while loading.
 */
public class BlankCheckListener extends WebViewListenerAdapter {

    public static final String CHECK_VERSION = "1";
    static final long CHECK_DELAY_MS = 2000;
    /**
     * The script adds the trimmed body text length to the img and canvas counts, or gives 0 when
     * there is no body. evaluateJavascript returns the number as a JSON string, so a page with
     * only whitespace yields "0".
     */
    static final String CHECK_SCRIPT = "(function(){var b=document.body;if(!b){return 0;}"
            + "return (b.innerText||'').trim().length+b.getElementsByTagName('img').length"
            + "+b.getElementsByTagName('canvas').length;})()";

    private static BlankCheckCallback sCallback;

    public static void setBlankCheckCallback(BlankCheckCallback callback) {
        sCallback = callback;
    }

    public interface BlankCheckCallback {
        void onBlankChecked(String checkVersion, BlankCheckResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebViewWrapper webView;
    private String errorMsg;
    private String renderProcessMsg;

    protected BlankCheckListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public void onCreate(WebViewWrapper webView, @Nullable Bundle savedInstanceState) {
        this.webView = webView;
    }

    @Override
    public boolean checkNativeCall(String url) {
        return false;
    }

    @Override
    public void onPageStarted(String url) {
        // These are reset at each start, so a report carries only the errors of the load being
        // checked.
        errorMsg = null;
        renderProcessMsg = null;
    }

    @Override
    public void onReceivedError(WebViewWrapper webView, int errorCode, String description, String failingUrl) {
        errorMsg = errorCode + ":" + description;
    }

    @Override
    public void onReceivedError(WebViewWrapper webView, WebResourceRequest request, ResourceError error) {
        // Only main-frame failures count; a broken image or script inside a page leaves errorMsg
        // unchanged.
        if (request != null && request.isForMainFrame() && error != null) {
            errorMsg = error.getErrorCode() + ":" + error.getDescription();
        }
    }

    @Override
    public void onRenderProcessGone(WebViewWrapper webView, boolean crashed) {
        renderProcessMsg = crashed ? "crashed" : "killed";
        report(webView == null ? null : webView.getUrl());
    }

    @Override
    public void onPageFinished(String url) {
        // A later finish cancels the pending check, so after several finishes in a row only the
        // last page is checked, 2000 ms after it.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> check(url), CHECK_DELAY_MS);
    }

    void check(String url) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript(CHECK_SCRIPT, value -> {
            if (value == null || "0".equals(value) || "null".equals(value)) {
                report(url);
            }
        });
    }

    private void report(String url) {
        // The callback is read once into a local, so the null test and the call use the same
        // value.
        BlankCheckCallback callback = sCallback;
        if (callback != null) {
            callback.onBlankChecked(CHECK_VERSION, new BlankCheckResult(url, errorMsg, null, renderProcessMsg));
        }
    }

    @Override
    public void onDestroy() {
        // Pending checks are dropped and the view is forgotten, so no new script runs on a
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
        webView = null;
    }
}

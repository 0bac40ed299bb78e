/*
 * Runs a single capture. onCreate lays a web view out at the window size from the intent and loads
 * the URL. Once the page finishes, capture runs after CAPTURE_DELAY_MS and asks the web view for
 * either a region or the whole page as a file. finishWith turns the callback's file or error into
 * the activity result and closes. The captured flag lets only the first outcome set the result,
 * and onDestroy drops a pending capture and releases the web view.
 */
package com.solvilix.biz.web.snapshot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.webview.ResourceError;
import app.webview.WebResourceRequest;
import app.webview.WebViewWrapper;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.lib.webview.BayWebView;

import java.io.File;

/**
 * Loads a page in a web view of the asked size, saves it as an image and returns the file path:
 * result 200 with RESULT_INTENT_SUCCESS_FILE_PATH, or 400 when the page could not be captured.
 */
public class WebViewSnapshotActivity extends BizActivity {

    public static final int RESULT_SUCCESS = 200;
    public static final int RESULT_FAILURE = 400;
    public static final String RESULT_INTENT_SUCCESS_FILE_PATH = "RESULT_INTENT_SUCCESS_FILE_PATH";

    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_SIZE_LIMIT = "extra_size_limit";
    private static final String EXTRA_WIDTH = "extra_width";
    private static final String EXTRA_HEIGHT = "extra_height";
    private static final String EXTRA_WINDOW_WIDTH = "extra_window_width";
    private static final String EXTRA_WINDOW_HEIGHT = "extra_window_height";
    /**
     * Time the page gets after loading to run its scripts before it is captured.
     */
    static final long CAPTURE_DELAY_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BayWebView webView;
    private boolean captured;

    /**
     * A page of width x height, saved in at most sizeLimit bytes.
     */
    public static Intent createIntent(Context context, String url, int sizeLimit, int width, int height) {
        // No window size is put here, so onCreate lays the page out at width x height. A side of 0
        // or less fills the screen, and capture then saves the whole page instead of a region.
        return new Intent(context, WebViewSnapshotActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SIZE_LIMIT, sizeLimit)
                .putExtra(EXTRA_WIDTH, width)
                .putExtra(EXTRA_HEIGHT, height);
    }

    /**
     * A page laid out in a window of windowWidth x windowHeight, of which width x height is saved.
     */
    public static Intent createIntent(Context context, String url, int width, int height, int windowWidth, int windowHeight) {
        // Passes a size limit of -1, the same value capture reads when none was given. Example:
        // width 1080 and height 600 in a 1080 x 2400 window save the top 600 pixels of a page laid
        // out 2400 tall.
        return createIntent(context, url, -1, width, height)
                .putExtra(EXTRA_WINDOW_WIDTH, windowWidth)
                .putExtra(EXTRA_WINDOW_HEIGHT, windowHeight);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        // Without a URL there is nothing to load, so the activity ends at once with
        // RESULT_FAILURE.
        if (url == null) {
            finishWith(null);
            return;
        }
        int width = intent.getIntExtra(EXTRA_WIDTH, 0);
        int height = intent.getIntExtra(EXTRA_HEIGHT, 0);
        // The window size falls back to the capture size when the window-size form of createIntent
        // was not used.
        int windowWidth = intent.getIntExtra(EXTRA_WINDOW_WIDTH, width);
        int windowHeight = intent.getIntExtra(EXTRA_WINDOW_HEIGHT, height);
        FrameLayout root = new FrameLayout(this);
        webView = new BayWebView(this, null);
        root.addView(webView, new FrameLayout.LayoutParams(
                windowWidth > 0 ? windowWidth : FrameLayout.LayoutParams.MATCH_PARENT,
                windowHeight > 0 ? windowHeight : FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        webView.addPageListener(new WebViewWrapper.PageListener() {
            @Override
            public void onPageStarted(String url) {
            }

            @Override
            public void onPageFinished(String url) {
                // Posted on the handler, so onDestroy can cancel it if the activity closes before
                // the delay ends.
                handler.postDelayed(() -> capture(), CAPTURE_DELAY_MS);
            }

            @Override
            public void onLoadError(WebViewWrapper webView, int errorCode, String description, String failingUrl) {
                // A load error ends the activity with RESULT_FAILURE, unless a result was already
                // set.
                finishWith(null);
            }

            @Override
            public void onReceivedResourceError(WebViewWrapper webView, WebResourceRequest request, ResourceError error) {
            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public boolean shouldHandleScheme(String scheme) {
                return false;
            }

            @Override
            public void onPageCommitVisible(String url) {
            }
        });
        webView.loadUrl(url);
    }

    void capture() {
        // Skips once a result has been set, and when onCreate returned before creating a web view.
        if (captured || webView == null) {
            return;
        }
        Intent intent = getIntent();
        // The extras are read again here; a missing size limit is -1 and missing sizes are 0.
        int sizeLimit = intent.getIntExtra(EXTRA_SIZE_LIMIT, -1);
        int width = intent.getIntExtra(EXTRA_WIDTH, 0);
        int height = intent.getIntExtra(EXTRA_HEIGHT, 0);
        WebViewWrapper.DownloadCallback callback = new WebViewWrapper.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                finishWith(file);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailure(Throwable throwable) {
                finishWith(null);
            }
        };
        // Both sides must be positive to save a region from the top-left corner; otherwise the
        // whole page is saved. Example: width 720 with height 0 takes the startDownload path.
        if (width > 0 && height > 0) {
            webView.captureSnapshot(0, 0, width, height, sizeLimit, callback);
        } else {
            webView.startDownload(sizeLimit, callback);
        }
    }

    private void finishWith(@Nullable File file) {
        // Only the first outcome counts: a later error, callback or second capture cannot
        // overwrite a result once it is set.
        if (captured) {
            return;
        }
        captured = true;
        if (file == null) {
            setResult(RESULT_FAILURE);
        } else {
            setResult(RESULT_SUCCESS, new Intent().putExtra(RESULT_INTENT_SUCCESS_FILE_PATH, file.getAbsolutePath()));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes any delayed capture before the web view is released, so capture cannot run
        // against a released view.
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.release();
        }
        super.onDestroy();
    }
}

package webshare;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.solvilix.biz.common.BizActivity;

import app.sharing2.ShareActivityDelegate;
import app.webview.WebViewWrapper;

/**
 * Handles one kind of share request a web page makes by loading a special URL: canHandle tells
 * whether the URL is one it knows, handle carries the share out. The page's web view is set by the
 * screen that hosts it.
 */
public abstract class WebShareHandler {

    /**
     * Told when a share can't be carried out.
     */
    public interface Callback {
        void onError(int code, String message);
    }

    protected final BizActivity activity;
    protected final ShareActivityDelegate delegate;
    protected final Callback callback;
    protected WebViewWrapper webView;

    public WebShareHandler(BizActivity activity, ShareActivityDelegate delegate, Callback callback) {
        this.activity = activity;
        this.delegate = delegate;
        this.callback = callback;
    }

    public void setWebView(WebViewWrapper webView) {
        this.webView = webView;
    }

    /**
     * The format to save a downloaded picture in, read from its URL (a data URL names its type):
     * PNG and WEBP are kept, anything else is saved as JPEG.
     */
    protected Bitmap.CompressFormat getCompressFormat(String url) {
        String lower = url == null ? "" : url.toLowerCase(java.util.Locale.ROOT);
        if (lower.contains("png")) {
            return Bitmap.CompressFormat.PNG;
        }
        if (lower.contains("webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    public abstract boolean canHandle(String url);

    public abstract boolean handle(String url);

    /**
     * Drops any share in progress.
     */
    public void reset() {
    }

    public void saveState(Bundle outState) {
    }

    public void restoreState(Bundle instanceState) {
    }
}

/*
 * Engine-neutral wrapper around one web view instance. Callers get its view, load URLs, run
 * scripts, add JavaScript bridges, navigate, capture and download, then release it. Nested
 * listener interfaces carry page, title, progress, video, file-chooser and console events back.
 * Several methods have default bodies, so an implementation supplies only the engine-specific
 * parts, and setCustomHeaders does nothing unless overridden. PageListener instances can be added
 * and removed, while every other listener kind has a single setter.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.solvilix.lib.webview.core.ConsoleMessage;
import com.solvilix.lib.webview.core.ISettings;

import java.io.File;
import java.util.Map;

public interface WebViewWrapper {
    View getView();

    View getRawWebView();

    void addPageListener(PageListener listener);

    void removePageListener(PageListener listener);

    void setTitleListener(TitleListener listener);

    void setLoadingProcessListener(LoadingProcessListener listener);

    void setVideoListener(VideoListener listener);

    void setFileChooserListener(FileChooserListener listener);

    void setConsoleLogListener(ConsoleLogListener listener);

    ISettings getSettings();

    WebViewContextMenuManager getWebViewContextMenuManager();

    String getOriginalUrl();

    String getTitle();

    /*
        return the current URL of WebView, or null if there is no URL.
     */
    @Nullable
    String getUrl();

    float getScale();

    void goBack();

    boolean canGoBack();

    boolean canGoForward();

    String resolveUrl(String url);

    void loadUrl(String url);

    default void setCustomHeaders(Map<String, String> headers) {
    }

    /**
     * Implementations must accept a null callback, because evaluateJs passes null.
     */
    void evaluateJavascript(String script, ValueReceiver callback);

    /**
     * Runs the script without waiting for its result.
     */
    default void evaluateJs(String script) {
        evaluateJavascript(script, null);
    }

    void addJavascriptInterface(Object bridge, String name);

    /**
     * Annotated for the UI thread; the outcome arrives through the callback's success, cancel or
     * failure method.
     */
    @UiThread
    void captureSnapshot(int maxSize, int dilapidated, int space, int resolution, int colorDepth, DownloadCallback callback);

    /**
     * Also UI-thread only, and it reports through the same three-way DownloadCallback.
     */
    @UiThread
    void startDownload(int level, DownloadCallback callback);

    /**
     * settings
     */

    void setUserAgent(String userAgent);

    /**
     * other utilities
     */

    void stop();

    void stopLoading();

    void release();

    /**
     * Page lifecycle callbacks. Only the seven methods without a default body must be implemented:
     * onPageStarted, onPageFinished, onLoadError, onReceivedResourceError, shouldOverrideUrl,
     * shouldHandleScheme and onPageCommitVisible.
     */
    interface PageListener {
        // intercept calls
        default WebResourceResponse shouldInterceptRequest(WebViewWrapper wrapper, WebResourceRequest request) {
            return null;
        }

        // page hook
        void onPageStarted(String url);

        /**
         * Notify the host application that a page has finished loading.
         */
        void onPageFinished(String url);

        void onLoadError(WebViewWrapper webView, int errorCode, String description, String failingUrl);

        void onReceivedResourceError(
                WebViewWrapper webView,
                WebResourceRequest request,
                ResourceError error);

        default void onUrlChanged(WebViewWrapper wrapper, String url) {
        }

        // page management
        boolean shouldOverrideUrl(String url);

        boolean shouldHandleScheme(String scheme);

        default void onPageLoaded(WebViewWrapper webView, boolean secure) {
        }

        void onPageCommitVisible(String url);

        // native calls and engine events; the defaults leave them unhandled
        default boolean checkNativeCall(String url) {
            return false;
        }

        default boolean onUrlLoading(String url) {
            return false;
        }

        default void onLoadResource(WebViewWrapper webView, String url) {
        }

        default void onRenderProcessGone(WebViewWrapper webView, boolean didCrash) {
        }

        default void onReceiveDownloadTask(String url) {
        }
    }

    interface TitleListener {
        void onTitleChanged(String title);
    }

    interface LoadingProcessListener {
        void onProgressChanged(int progress);
    }

    interface VideoListener {
        void onShowVideo(View view);

        void onHideVideo();
    }

    interface FileChooserListener {

        boolean showFileChooser(View webView, ValueCallbackWrapper<Uri[]> filePathCallback);

        /**
         * Falls back to showFileChooser and drops acceptTypes, so listeners that ignore types need
         * implement only the two-argument form.
         */
        default boolean showFileChooserWithParams(View webView, ValueCallbackWrapper<Uri[]> filePathCallback, String[] acceptTypes) {
            return showFileChooser(webView, filePathCallback);
        }

        void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg);
    }

    interface ConsoleLogListener {
        boolean onConsoleMessage(ConsoleMessage consoleMessage);
    }

    /**
     * Adapts a ValueReceiver to a receiveValue call; receiveValue calls the stored receiver
     * directly, so it must be non-null.
     */
    class ValueCallbackWrapper<T> {
        private final ValueReceiver<T> callback;

        public ValueCallbackWrapper(ValueReceiver<T> callback) {
            this.callback = callback;
        }

        public void receiveValue(T value) {
            callback.onReceiveValue(value);
        }
    }

    interface DownloadCallback {

        void onSuccess(File file);

        void onCancel();

        void onFailure(Throwable throwable);
    }

    interface BitmapFilter {
        Bitmap transform(Bitmap source);
    }

    int getContentHeight();

    int getWebScrollY();
}

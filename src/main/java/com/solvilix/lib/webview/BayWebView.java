/*
 * Wraps an Android WebView in a FrameLayout and serves it through the WebViewWrapper interface.
 * Every WebViewClient event goes to a combined list built fresh for each event, with interceptors
 * first and then page listeners. WebChromeClient events go to single optional listeners. Loads
 * carry the custom headers, and snapshots draw the page into a bitmap, crop it and pass it to a
 * snapshot saver. After release(), which also runs when the render process dies, loads and script
 * evaluation are ignored and the engine view is destroyed; the teardown runs at most once.
 */
package com.solvilix.lib.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.core.ConsoleMessage;
import com.solvilix.lib.webview.core.ISettings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.webview.ResourceError;
import app.webview.ValueReceiver;
import app.webview.WebResourceRequest;
import app.webview.WebResourceResponse;
import app.webview.WebViewContextMenuManager;
import app.webview.WebViewWrapper;

import com.solvilix.biz.reading.extensions.SnapshotKt;

import webconfig.ConfigManager;

/**
 * The app's web view: a frame holding the system WebView, with page listeners, URL interceptors
 * and the engine-neutral settings, title, progress, video, file-chooser and console hooks.
 */
public class BayWebView extends FrameLayout implements WebViewWrapper {

    /**
     * The engine view. It is added to this frame at full size in the constructor, and release()
     * removes and destroys it.
     */
    private final WebView webView;
    private final Settings settings;
    /**
     * Interceptors are asked before page listeners; both keep insertion order.
     */
    private final List<PageListener> urlInterceptors = new CopyOnWriteArrayList<>();
    /**
     * Page listeners never hold duplicates because addPageListener checks first, while
     * addUrlInterceptor adds without checking.
     */
    private final List<PageListener> pageListeners = new CopyOnWriteArrayList<>();
    /**
     * Sent with every loadUrl while the map is non-empty. setCustomHeaders replaces the whole map.
     */
    private final Map<String, String> customHeaders = new HashMap<>();
    private TitleListener titleListener;
    private LoadingProcessListener loadingProcessListener;
    private VideoListener videoListener;
    private FileChooserListener fileChooserListener;
    private ConsoleLogListener consoleLogListener;
    private WebViewContextMenuManager contextMenuManager;
    /**
     * Set only by release(), which can also be reached through onRenderProcessGone. loadUrl and
     * evaluateJavascript check it so they never touch a destroyed engine.
     */
    private boolean released;

    public BayWebView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The engine view comes from the web service ConfigManager holds, with its cookies and headers.
     */
    public BayWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Hands the engine view to the three-argument constructor, which does all the wiring. The
        // headers are set afterwards because the this() call must come first.
        this(context, attrs, ConfigManager.getInstance().createRawWebView(context, attrs));
        setCustomHeaders(ConfigManager.getInstance().getHeaders(context));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BayWebView(@NonNull Context context, @Nullable AttributeSet attrs, @NonNull WebView engineView) {
        super(context, attrs);
        webView = engineView;
        // JavaScript is enabled on every engine view, whatever view the caller or ConfigManager
        // supplies.
        webView.getSettings().setJavaScriptEnabled(true);
        // Settings wraps this engine's own WebSettings object, so changes made through
        // getSettings() apply straight to this view.
        settings = new Settings(webView.getSettings());
        webView.setWebViewClient(new Client());
        webView.setWebChromeClient(new ChromeClient());
        // No download is started here. The URL is only passed to each listener, interceptors
        // first.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            for (PageListener listener : listeners()) {
                listener.onReceiveDownloadTask(url);
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds a new list for each event, with interceptors before page listeners. Because callers
     * iterate this copy, a listener that registers or unregisters during a callback does not
     * change the current round.
     */
    private List<PageListener> listeners() {
        List<PageListener> all = new ArrayList<>(urlInterceptors);
        all.addAll(pageListeners);
        return all;
    }

    /**
     * Replaces the interceptors with this one; null clears them.
     */
    public void setUrlInterceptor(@Nullable PageListener interceptor) {
        // Clears the list before adding, so at most one interceptor remains after this call.
        urlInterceptors.clear();
        if (interceptor != null) {
            urlInterceptors.add(interceptor);
        }
    }

    public void addUrlInterceptor(@NonNull PageListener interceptor) {
        urlInterceptors.add(interceptor);
    }

    public void removeUrlInterceptor(@NonNull PageListener interceptor) {
        urlInterceptors.remove(interceptor);
    }

    /**
     * True when a listener claims the URL; the claiming listener then handles it.
     */
    boolean overrideUrl(String url) {
        // Stops at the first listener that claims the URL. If onUrlLoading or checkNativeCall
        // returns true, the listener claims it outright. If shouldOverrideUrl returns true,
        // shouldHandleScheme is also called on that listener. Later listeners are not asked, and a
        // false result lets the WebView load the URL itself.
        for (PageListener listener : listeners()) {
            if (listener.onUrlLoading(url) || listener.checkNativeCall(url)) {
                return true;
            }
            if (listener.shouldOverrideUrl(url)) {
                listener.shouldHandleScheme(url);
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public View getRawWebView() {
        return webView;
    }

    @Override
    public void addPageListener(PageListener listener) {
        // Null listeners and ones already registered are ignored, so repeated adds leave one
        // entry.
        if (listener != null && !pageListeners.contains(listener)) {
            pageListeners.add(listener);
        }
    }

    @Override
    public void removePageListener(PageListener listener) {
        pageListeners.remove(listener);
    }

    @Override
    public void setTitleListener(TitleListener listener) {
        titleListener = listener;
    }

    @Override
    public void setLoadingProcessListener(LoadingProcessListener listener) {
        loadingProcessListener = listener;
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    @Override
    public void setFileChooserListener(FileChooserListener listener) {
        fileChooserListener = listener;
    }

    @Override
    public void setConsoleLogListener(ConsoleLogListener listener) {
        consoleLogListener = listener;
    }

    @Override
    public ISettings getSettings() {
        return settings;
    }

    public void setWebViewContextMenuManager(WebViewContextMenuManager manager) {
        contextMenuManager = manager;
    }

    @Override
    public WebViewContextMenuManager getWebViewContextMenuManager() {
        return contextMenuManager;
    }

    @Override
    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Nullable
    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public float getScale() {
        return webView.getScale();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    /**
     * Resolves a relative URL against the page now shown.
     */
    @Override
    public String resolveUrl(String url) {
        String current = webView.getUrl();
        // A null url, a missing current page or a url that already has a scheme comes back
        // unchanged.
        if (url == null || current == null || Uri.parse(url).isAbsolute()) {
            return url;
        }
        return java.net.URI.create(current).resolve(url).toString();
    }

    @Override
    public void loadUrl(String url) {
        if (released || url == null) {
            return;
        }
        // With no custom headers the one-argument loadUrl is used; otherwise the header map goes
        // with the request.
        if (customHeaders.isEmpty()) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, customHeaders);
        }
    }

    @Override
    public void setCustomHeaders(Map<String, String> headers) {
        // The entries are copied, so later changes to the caller's map do not affect loads. A null
        // map simply clears the headers.
        customHeaders.clear();
        if (headers != null) {
            customHeaders.putAll(headers);
        }
    }

    public void reload() {
        webView.reload();
    }

    /**
     * True while the page can still scroll towards its top.
     */
    public boolean canScrollUp() {
        // Direction -1 asks about scrolling up, so this is false once the page is at its top.
        return webView.canScrollVertically(-1);
    }

    public void evaluateJs(String script) {
        evaluateJavascript(script, null);
    }

    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public void evaluateJavascript(String script, ValueReceiver callback) {
        if (released || script == null) {
            return;
        }
        // Adapts the app's ValueReceiver to the platform ValueCallback through a method reference.
        // A null receiver passes null, and the script result is dropped.
        @SuppressWarnings("unchecked")
        ValueCallback<String> valueCallback = callback == null ? null : callback::onReceiveValue;
        webView.evaluateJavascript(script, valueCallback);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
    }

    /**
     * Draws the whole page content into a bitmap; null when the page has no size yet or memory is short.
     */
    @Nullable
    public Bitmap capture() {
        int width = webView.getWidth();
        // Content height is in page units, so it is multiplied by the scale to get pixels; the
        // view width is already in pixels. For example, a content height of 2000 at scale 1.5
        // gives a bitmap 3000 pixels tall.
        int height = (int) (webView.getContentHeight() * webView.getScale());
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the page region x, y, width, height (page pixels) as a JPEG of at most maxSize bytes.
     */
    @Override
    public void captureSnapshot(int x, int y, int width, int height, int maxSize, DownloadCallback callback) {
        Bitmap page = capture();
        if (page == null) {
            callback.onFailure(new IllegalStateException("page has no size"));
            return;
        }
        // The region arrives in page units and is scaled to bitmap pixels. Left and top are then
        // clamped inside the bitmap, and width and height to the space left, with a minimum of 1.
        // For example, scale 2, x 100 and width 500 on a 1080-wide bitmap give left 200 and width
        // min(880, 1000) = 880.
        float scale = webView.getScale();
        int left = Math.max(0, Math.min(page.getWidth() - 1, (int) (x * scale)));
        int top = Math.max(0, Math.min(page.getHeight() - 1, (int) (y * scale)));
        int regionWidth = Math.max(1, Math.min(page.getWidth() - left, (int) (width * scale)));
        int regionHeight = Math.max(1, Math.min(page.getHeight() - top, (int) (height * scale)));
        // createBitmap can return the source itself when the region covers all of it, so the full
        // page is recycled only when a separate bitmap was made.
        Bitmap region = Bitmap.createBitmap(page, left, top, regionWidth, regionHeight);
        if (region != page) {
            page.recycle();
        }
        saveSnapshot(maxSize, region, callback);
    }

    /**
     * Saves the whole page as a JPEG of at most maxSize bytes.
     */
    @Override
    public void startDownload(int maxSize, DownloadCallback callback) {
        Bitmap page = capture();
        if (page == null) {
            callback.onFailure(new IllegalStateException("page has no size"));
            return;
        }
        saveSnapshot(maxSize, page, callback);
    }

    private void saveSnapshot(int maxSize, Bitmap bitmap, DownloadCallback callback) {
        File file;
        try {
            // Any Throwable from the saver, errors included, goes to onFailure. Otherwise
            // onSuccess gets whatever file the saver returned.
            file = SnapshotKt.saveSnapshot(this, maxSize, bitmap, null);
        } catch (Throwable t) {
            callback.onFailure(t);
            return;
        }
        callback.onSuccess(file);
    }

    /**
     * The app's page handlers pass a script here, which runs in the page.
     */
    @Override
    public void setUserAgent(String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public void stop() {
        // Pauses the engine through onPause and does not cancel the current load. resume()
        // reverses this, and stopLoading cancels loading.
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void release() {
        // Repeated calls do nothing. This matters because onRenderProcessGone may already have
        // released the view before its owner calls release().
        if (released) {
            return;
        }
        released = true;
        // The listener lists are cleared first, then the engine is detached from this frame and
        // destroyed.
        urlInterceptors.clear();
        pageListeners.clear();
        removeView(webView);
        webView.destroy();
    }

    @Override
    public int getContentHeight() {
        return webView.getContentHeight();
    }

    /**
     * Width of the page at scale 1: the view's width divided by the current scale.
     */
    public int getContentWidth() {
        return (int) (webView.getWidth() / getScale());
    }

    @Override
    public int getWebScrollY() {
        return webView.getScrollY();
    }

    private final class Client extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both the URL-string and the request overloads route to overrideUrl, so both paths
            // apply the same claiming rules.
            return overrideUrl(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, android.webkit.WebResourceRequest request) {
            return overrideUrl(request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            for (PageListener listener : listeners()) {
                listener.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each listener gets onPageFinished and then onPageLoaded. The flag is true only when
            // the URL starts with "https".
            for (PageListener listener : listeners()) {
                listener.onPageFinished(url);
                listener.onPageLoaded(BayWebView.this, url != null && url.startsWith("https"));
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            for (PageListener listener : listeners()) {
                listener.onPageCommitVisible(url);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            for (PageListener listener : listeners()) {
                listener.onUrlChanged(BayWebView.this, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            for (PageListener listener : listeners()) {
                listener.onLoadResource(BayWebView.this, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            for (PageListener listener : listeners()) {
                listener.onLoadError(BayWebView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
            // The request and error are wrapped once and the same wrappers go to every listener.
            Request wrapped = new Request(request);
            ResourceError resourceError = new ResourceError() {
                @Override
                public int getErrorCode() {
                    return error.getErrorCode();
                }

                @Override
                public CharSequence getDescription() {
                    return error.getDescription();
                }
            };
            for (PageListener listener : listeners()) {
                listener.onReceivedResourceError(BayWebView.this, wrapped, resourceError);
            }
            // Main-frame failures are also passed to the URL-based overload, so listeners get
            // onLoadError for them as well. Sub-resource failures reach only
            // onReceivedResourceError.
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()),
                        request.getUrl().toString());
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, android.webkit.RenderProcessGoneDetail detail) {
            // Listeners learn whether the process crashed, then this view releases itself.
            // Returning true tells the WebView that the app handled the loss.
            for (PageListener listener : listeners()) {
                listener.onRenderProcessGone(BayWebView.this, detail.didCrash());
            }
            release();
            return true;
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, android.webkit.WebResourceRequest request) {
            Request wrapped = new Request(request);
            // The first non-null response wins, and a response without data gets an empty stream.
            // Returning null lets the WebView fetch the resource normally.
            for (PageListener listener : listeners()) {
                WebResourceResponse response = listener.shouldInterceptRequest(BayWebView.this, wrapped);
                if (response != null) {
                    return new android.webkit.WebResourceResponse(response.getMimeType(),
                            response.getEncoding(), response.getStatusCode(), response.getReasonPhrase(),
                            response.getResponseHeaders(),
                            response.getData() == null ? new ByteArrayInputStream(new byte[0]) : response.getData());
                }
            }
            return null;
        }
    }

    private final class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Chrome events each go to one optional listener and are dropped when that listener is
            // unset.
            if (loadingProcessListener != null) {
                loadingProcessListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleListener != null) {
                titleListener.onTitleChanged(title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (videoListener != null) {
                videoListener.onShowVideo(view);
            }
        }

        @Override
        public void onHideCustomView() {
            if (videoListener != null) {
                videoListener.onHideVideo();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // With no listener, false leaves the file request to the WebView's default handling.
            if (fileChooserListener == null) {
                return false;
            }
            // The platform callback is wrapped for the listener. Accept types are passed on, or
            // null when no params arrived.
            return fileChooserListener.showFileChooserWithParams(webView,
                    new ValueCallbackWrapper<>(filePathCallback::onReceiveValue),
                    fileChooserParams == null ? null : fileChooserParams.getAcceptTypes());
        }

        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
            ConsoleMessage.MessageLevel level;
            try {
                // Maps the platform level to the app enum by name. A name the enum lacks falls
                // back to LOG.
                level = ConsoleMessage.MessageLevel.valueOf(consoleMessage.messageLevel().name());
            } catch (IllegalArgumentException e) {
                level = ConsoleMessage.MessageLevel.LOG;
            }
            ConsoleMessage message = new ConsoleMessage(consoleMessage.message(),
                    consoleMessage.sourceId(), consoleMessage.lineNumber(), level);
            // Each message goes to ConfigManager with the current page URL before the optional
            // listener is asked. The listener's return value says whether it consumed the message.
            ConfigManager.getInstance().onConsoleMessage(webView.getUrl(), message);
            if (consoleLogListener == null) {
                return false;
            }
            return consoleLogListener.onConsoleMessage(message);
        }
    }

    private static final class Request implements WebResourceRequest {
        private final android.webkit.WebResourceRequest request;

        Request(android.webkit.WebResourceRequest request) {
            this.request = request;
        }

        @Override
        public Uri getUrl() {
            return request.getUrl();
        }

        @Override
        public boolean isForMainFrame() {
            return request.isForMainFrame();
        }

        @Override
        public String getMethod() {
            return request.getMethod();
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            Map<String, String> headers = request.getRequestHeaders();
            // A null header map becomes an empty map, so callers need no null check.
            return headers == null ? Collections.emptyMap() : headers;
        }
    }

    /**
     * Forwards each ISettings call to the engine's WebSettings without changing the value.
     */
    private static final class Settings implements ISettings {
        private final WebSettings settings;

        Settings(WebSettings settings) {
            this.settings = settings;
        }

        @Override
        public void setTextZoom(int textZoom) {
            settings.setTextZoom(textZoom);
        }

        @Override
        public void setAllowFileAccess(boolean allow) {
            settings.setAllowFileAccess(allow);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void setSavePassword(boolean save) {
            settings.setSavePassword(save);
        }

        @Override
        public void setDomStorageEnabled(boolean enabled) {
            settings.setDomStorageEnabled(enabled);
        }

        @Override
        public void setUseWideViewPort(boolean use) {
            settings.setUseWideViewPort(use);
        }

        @Override
        public void setLoadWithOverviewMode(boolean overview) {
            settings.setLoadWithOverviewMode(overview);
        }

        @Override
        public String getUserAgentString() {
            return settings.getUserAgentString();
        }

        @Override
        public void setUserAgentString(String userAgent) {
            settings.setUserAgentString(userAgent);
        }
    }
}

package intercept;

import app.webview.ResourceError;
import app.webview.WebResourceRequest;
import app.webview.WebViewWrapper;

/**
 * Page listener for URL interception: only shouldOverrideUrl and shouldHandleScheme must be
 * written, the page callbacks do nothing by default.
 */
public interface UrlInterceptor extends WebViewWrapper.PageListener {

    @Override
    default void onPageStarted(String url) {
    }

    @Override
    default void onPageFinished(String url) {
    }

    @Override
    default void onLoadError(WebViewWrapper webView, int errorCode, String description, String failingUrl) {
    }

    @Override
    default void onReceivedResourceError(WebViewWrapper webView, WebResourceRequest request, ResourceError error) {
    }

    @Override
    default void onPageCommitVisible(String url) {
    }
}

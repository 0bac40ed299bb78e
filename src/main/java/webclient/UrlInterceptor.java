package webclient;

import app.webview.ResourceError;
import app.webview.WebResourceRequest;
import app.webview.WebViewWrapper;

/**
 * Page listener with empty defaults for the web views of dialogs and tabs: a subclass overrides
 * only the hooks it needs. A URL is overridden when shouldHandleUrl accepts it; a load error goes
 * to onReceivedLegacyError, a resource error to onResourceError and onReceivedError.
 */
public abstract class UrlInterceptor implements WebViewWrapper.PageListener {

    public boolean shouldHandleUrl(String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return shouldHandleUrl(url);
    }

    @Override
    public boolean shouldHandleScheme(String scheme) {
        return false;
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageCommitVisible(String url) {
    }

    @Override
    public void onLoadError(WebViewWrapper webView, int errorCode, String description, String failingUrl) {
        onReceivedLegacyError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedResourceError(WebViewWrapper webView, WebResourceRequest request, ResourceError error) {
        onResourceError(webView, request, error);
        onReceivedError(webView, request, error);
    }

    public void onReceivedLegacyError(WebViewWrapper webView, int errorCode, String description, String failingUrl) {
    }

    public void onResourceError(WebViewWrapper webView, WebResourceRequest request, ResourceError error) {
    }

    public void onReceivedError(WebViewWrapper webView, WebResourceRequest request, ResourceError error) {
    }
}

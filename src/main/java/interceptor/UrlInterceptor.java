package interceptor;

import app.webview.ResourceError;
import app.webview.WebResourceRequest;
import app.webview.WebViewWrapper;

/**
 * Page listener with empty defaults, so a caller overrides only the hooks it needs. A URL is
 * overridden when canIntercept accepts it and intercept handles it.
 */
public abstract class UrlInterceptor implements WebViewWrapper.PageListener {

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onLoadError(WebViewWrapper webView, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedResourceError(WebViewWrapper webView, WebResourceRequest request, ResourceError error) {
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return canIntercept(url) && intercept(url);
    }

    @Override
    public boolean shouldHandleScheme(String scheme) {
        return false;
    }

    @Override
    public void onPageCommitVisible(String url) {
    }

    public boolean canIntercept(String url) {
        return false;
    }

    public boolean intercept(String url) {
        return false;
    }

    /**
     * Asked before a link opens; true means the caller opened it itself.
     */
    public boolean onOpenUrl(String url) {
        return false;
    }

    /**
     * Asked for every URL the page loads; true means it is consumed.
     */
    public boolean onInterceptUrl(String url) {
        return false;
    }
}

package webconfig;

import app.webview.ResourceError;
import app.webview.WebResourceRequest;
import app.webview.WebViewWrapper;

/**
 * A page listener that only decides about links: routeUrl gives the link to the app's router,
 * interceptUrl handles what the router did not take; a link either takes is not loaded.
 */
public interface UrlInterceptor extends WebViewWrapper.PageListener {

    boolean routeUrl(String url);

    boolean interceptUrl(String url);

    @Override
    default boolean shouldOverrideUrl(String url) {
        return routeUrl(url) || interceptUrl(url);
    }

    @Override
    default boolean shouldHandleScheme(String scheme) {
        return true;
    }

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

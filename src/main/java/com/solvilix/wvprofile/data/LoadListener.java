package com.solvilix.wvprofile.data;

import app.webview.WebViewWrapper;

/**
 * Told when the page reports it has finished loading.
 */
public interface LoadListener {
    void onLoaded(WebViewWrapper webView);
}

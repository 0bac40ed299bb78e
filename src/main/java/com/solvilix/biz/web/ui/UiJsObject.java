package com.solvilix.biz.web.ui;

import app.webview.WebViewWrapper;

/**
 * The object pages reach as "bayui"; it holds its web view until released.
 */
public class UiJsObject {

    private WebViewWrapper webView;

    public UiJsObject(WebViewWrapper webView) {
        this.webView = webView;
    }

    public void release() {
        webView = null;
    }
}

/*
 * Gives every WebViewListener callback an empty body, so each handler overrides only what it uses.
 * The subclasses here treat a true result from onUrlLoading as meaning the URL was handled
 * natively, and this default of false reports it as not handled. A subclass calling super.onCreate
 * or super.onDestroy therefore gets no effect from this class.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.activity.ActivityHost;
import app.webview.ResourceError;
import app.webview.WebResourceRequest;
import app.webview.WebViewWrapper;

public abstract class WebViewListenerAdapter extends WebViewListener{

    protected WebViewListenerAdapter(ActivityHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public void onCreate(WebViewWrapper webViewClient, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        return false;
    }

    @Override
    public void onLoadResource(WebViewWrapper webViewWrapper, String url) {

    }

    @Override
    public void onReceivedError(WebViewWrapper webViewWrapper, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onRenderProcessGone(WebViewWrapper webViewWrapper, boolean crashed) {

    }

    @Override
    public void onReceivedError(WebViewWrapper webViewClient, WebResourceRequest request, ResourceError error) {

    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onReceiveDownloadTask(String url) {

    }
}

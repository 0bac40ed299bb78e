/*
 * Answers the exact native-call URL webview/info. It fetches a string map of WebView details from
 * ConfigManager, serializes it to JSON with Gson and passes a call to
 * window.nativeBridge.onGetWebViewInfo, with the JSON as a single-quoted argument, to the bridge's
 * setUserAgent. The URL counts as handled even when nothing is sent because the map or the bridge
 * is missing.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.activity.ActivityHost;
import app.webview.WebViewWrapper;

import com.google.gson.GsonBuilder;

import webconfig.ConfigManager;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Get WebView info.
 */

public class WebViewInfoListener extends WebViewListenerAdapter {

    private static final Pattern infoPattern = Pattern.compile("^solvilix.native.app://webview/info$");

    private WebViewWrapper webViewBridge;

    protected WebViewInfoListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url != null && infoPattern.matcher(url).find();
    }

    @Override
    public void onCreate(WebViewWrapper webViewClient, @Nullable Bundle savedInstanceState) {
        super.onCreate(webViewClient, savedInstanceState);
        webViewBridge = webViewClient;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (url != null && infoPattern.matcher(url).find()) {
            Map<String, String> params = ConfigManager
                    .getInstance()
                    .getWebViewInfo(mWebViewHost.getActivity());
            if (params != null && webViewBridge != null) {
                String json = new GsonBuilder().create().toJson(params);
                // E.g. a map {k=v} becomes onGetWebViewInfo('{"k":"v"}'), and each && guard skips
                // the call when the page lacks the handler.
                String template = "window.nativeBridge&&window.nativeBridge.onGetWebViewInfo&&window.nativeBridge.onGetWebViewInfo('%s')";
                webViewBridge.setUserAgent(String.format(template, json));
            }
            return true;
        }
        return false;
    }
}

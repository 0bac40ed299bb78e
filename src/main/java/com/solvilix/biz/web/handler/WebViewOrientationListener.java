/*
 * Lets web content choose the screen orientation. At onCreate it reads the launch intent's url
 * extra and applies user landscape when that URL's bay_orientation parameter says landscape.
 * Afterwards, native-call URLs for landscape or portrait switch the activity's requested
 * orientation. Both patterns escape their dots and are anchored only at the start, so trailing
 * query parameters still match. Each change goes through setOrientation, which skips a missing
 * host or activity and logs failures rather than throwing.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import logging.Logger;
import app.base.activity.ActivityHost;
import app.webview.WebViewWrapper;

import java.util.regex.Pattern;

/**
 * A web view helper class which handle landscape and portrait orientation change in Javascript.
 */

public class WebViewOrientationListener extends WebViewListenerAdapter {

    private static final Pattern landscapePattern = Pattern.compile("^solvilix\\.native\\.app://webview/orientation/landscape");
    private static final Pattern portraitPattern = Pattern.compile("^solvilix\\.native\\.app://webview/orientation/portrait");

    protected WebViewOrientationListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    /**
     * 根据 WebView 的 url 参数 bay_orientation=landscape 判断是否默认使用横屏
     */
    private void applyInitialOrientation() {
        if (mWebViewHost == null) return;
        
        if (mWebViewHost.getIntent() == null) return;
        
        String url = mWebViewHost.getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        try {
            Uri uri = Uri.parse(url);
            String orientation = uri.getQueryParameter("bay_orientation");
            // The comparison ignores case, so LANDSCAPE also works; any other value, including
            // portrait or a missing parameter, leaves the orientation unchanged.
            if ("landscape".equalsIgnoreCase(orientation)) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            }
        } catch (Exception e) {
            Logger.warn("WebViewOrientationListener", "Uri parse failed for initial orientation: " + url + " " + e.getMessage());
        }
    }

    private void setOrientation(int orientation) {
        try {
            if (mWebViewHost == null) return;
            Activity activity = mWebViewHost.getActivity();
            if (activity == null) return;
            activity.setRequestedOrientation(orientation);
            Logger.debug("WebViewOrientationListener", "Orientation applied: " + orientation);
        } catch (Throwable e) {
            Logger.warn("WebViewOrientationListener", "Failed to apply orientation: " + e.getMessage());
        }
    }

    @Override
    public boolean checkNativeCall(String url) {
        if (url == null) return false;
        return landscapePattern.matcher(url).find()
                || portraitPattern.matcher(url).find();
    }

    @Override
    public void onCreate(WebViewWrapper webViewClient, @Nullable Bundle savedInstanceState) {
        super.onCreate(webViewClient, savedInstanceState);
        applyInitialOrientation();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (url == null) return false;

        if (landscapePattern.matcher(url).find()) {
            // USER_LANDSCAPE allows either landscape direction, while the portrait branch below
            // fixes standard portrait.
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            return true;
        } else if (portraitPattern.matcher(url).find()) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }
}

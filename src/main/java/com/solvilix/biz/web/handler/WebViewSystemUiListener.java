/*
 * Hides the status bar, the navigation bar or both when the activity starts, based on the launch
 * intent's url extra. The parameters bay_status_bar=hide and bay_home_bar=hide, compared without
 * regard to case, select which bars go. hideSystemUi then ORs the matching flags into the decor
 * view's current system UI visibility. Nothing reacts to page navigation, since checkNativeCall
 * always returns false and onUrlLoading keeps the adapter's false.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import logging.Logger;
import app.base.activity.ActivityHost;
import app.webview.WebViewWrapper;

/**
 * A web view helper class which handle status bar and home bar visibility.
 */

public class WebViewSystemUiListener extends WebViewListenerAdapter {

    protected WebViewSystemUiListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    private void applyInitialSystemUi() {
        if (mWebViewHost == null) return;
        
        if (mWebViewHost.getIntent() == null) return;
        
        String url = mWebViewHost.getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            Logger.warn("WebViewSystemUiListener", "Uri parse failed for system ui: " + url + " " + e.getMessage());
            return;
        }

        String statusBar = getQueryParam(uri, "bay_status_bar");
        String homeBar = getQueryParam(uri, "bay_home_bar");

        boolean hideStatusBar = isHideValue(statusBar);
        boolean hideHomeBar = isHideValue(homeBar);

        // Skipping the call when neither bar is to be hidden leaves the decor flags untouched.
        if (hideStatusBar || hideHomeBar) {
            hideSystemUi(hideStatusBar, hideHomeBar);
        }
    }

    private void hideSystemUi(boolean hideStatusBar, boolean hideHomeBar) {
        try {
            if (mWebViewHost == null) return;
            Activity activity = mWebViewHost.getActivity();
            if (activity == null) return;
            Window window = activity.getWindow();
            if (window == null) return;

            View decorView = window.getDecorView();
            // Flags are added to the existing value, so nothing set earlier is cleared.
            // LAYOUT_STABLE keeps layout insets steady, and IMMERSIVE_STICKY lets a swipe show the
            // bars briefly before they hide again. E.g. only bay_status_bar=hide adds FULLSCREEN
            // and LAYOUT_FULLSCREEN and no navigation flags.
            int flags = decorView.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            if (hideStatusBar) {
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }

            if (hideHomeBar) {
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }

            decorView.setSystemUiVisibility(flags);
            Logger.debug("WebViewSystemUiListener", "System UI hidden: status=" + hideStatusBar + " home=" + hideHomeBar);
        } catch (Throwable e) {
            Logger.warn("WebViewSystemUiListener", "Failed to hide system UI: " + e.getMessage());
        }
    }

    private boolean isHideValue(String value) {
        return "hide".equalsIgnoreCase(value);
    }

    /**
     * Uri.getQueryParameter throws UnsupportedOperationException for opaque, non-hierarchical
     * URIs. That case yields null here, which isHideValue treats as not hide.
     */
    private String getQueryParam(Uri uri, String key) {
        try {
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate(WebViewWrapper webViewClient, @Nullable Bundle savedInstanceState) {
        super.onCreate(webViewClient, savedInstanceState);
        applyInitialSystemUi();
    }

    @Override
    public boolean checkNativeCall(String url) {
        // System UI is only controlled by the initial URL params.
        return false;
    }
}

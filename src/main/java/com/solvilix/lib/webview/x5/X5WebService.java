/*
 * Sets up the web service so that its raw web views come from a private factory that builds
 * BayX5WebView instances.
 */
package com.solvilix.lib.webview.x5;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import webconfig.WebViewConfig;

/**
 * The web service on the X5 engine: its views are BayX5WebViews.
 */
public class X5WebService extends WebViewConfig {

    public X5WebService(Context context) {
        setViewFactory(new X5ViewFactory());
    }

    /**
     * Each call to createRawWebView builds a new BayX5WebView from the context alone and ignores
     * the attribute set.
     */
    private static class X5ViewFactory extends ViewFactory {

        @Override
        public WebView createRawWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
            return new BayX5WebView(context);
        }
    }
}

/*
 * Watches for the webview quit call URL and, when it loads, asks the attached Flutter web view to
 * quit. setFlutterWebView must have been called before such a URL arrives.
 */
package com.solvilix.biz.flutter.webview;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Pattern;

import app.base.activity.ActivityHost;

public class FlutterQuitListener extends WebViewListenerAdapter {

    private BayFlutterWebView flutterWebView;

    private static final Pattern quitPattern= Pattern.compile("^solvilix.native.app://webview/quit$");

    protected FlutterQuitListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return quitPattern.matcher(url).find();
    }

    public void setFlutterWebView(BayFlutterWebView flutterWebView) {
        this.flutterWebView = flutterWebView;

    }

    @Override
    public boolean onUrlLoading(@Nullable String url ){
        // A matched URL is consumed by returning true; any other URL returns false and is not
        // handled here.
        if (checkNativeCall(url)) {
            this.flutterWebView.quit();
            return true;
        }
        return false;
    }
}

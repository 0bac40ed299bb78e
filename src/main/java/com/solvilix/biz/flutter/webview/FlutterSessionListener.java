/*
 * Maps the account logout call URL to a logout on the attached Flutter web view and consumes it;
 * other URLs return false. The pattern has no end anchor, so a logout URL followed by extra path
 * or query text also matches.
 */
package com.solvilix.biz.flutter.webview;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Pattern;

import app.base.activity.ActivityHost;

public class FlutterSessionListener extends WebViewListenerAdapter {

    private BayFlutterWebView flutterWebView;

    private final Pattern logoutPattern = Pattern.compile("^solvilix.native.app://account/logout");

    protected FlutterSessionListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    private void logout() {
        // flutterWebView is set by setFlutterWebView, which must run before a logout URL loads.
        this.flutterWebView.logout();
    }

    @Override
    public boolean checkNativeCall(String url) {
        return logoutPattern.matcher(url).find();
    }

    public void setFlutterWebView(BayFlutterWebView flutterWebView) {
        this.flutterWebView = flutterWebView;
    }

    @Override
    public boolean onUrlLoading(String url) {
        if (logoutPattern.matcher(url).find()) {
            logout();
            return true;
        }
        return false;
    }
}

package com.solvilix.biz.web.handler.auth;

import app.base.activity.ActivityHost;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

/**
 * Page handler for third-party sign-in, registered for the home tab pages. Third-party sign-in
 * is not available, so it takes no URL and the page's call goes on to the other handlers.
 */
public class AuthListener extends WebViewListenerAdapter {

    protected AuthListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return false;
    }
}

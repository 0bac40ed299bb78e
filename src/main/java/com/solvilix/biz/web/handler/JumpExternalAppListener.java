package com.solvilix.biz.web.handler;

import app.base.activity.ActivityHost;

/**
 * Page handler registered for the home tab pages; it takes no URL itself, so every link goes on
 * to the other handlers.
 */
public class JumpExternalAppListener extends WebViewListenerAdapter {

    protected JumpExternalAppListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return false;
    }
}

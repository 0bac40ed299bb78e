package com.solvilix.biz.web.handler;

import app.base.activity.ActivityHost;

/**
 * The check-in module's listener, added to every web page; it keeps the adapter's defaults.
 */
public class CheckinListener extends WebViewListenerAdapter {

    public CheckinListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return false;
    }
}

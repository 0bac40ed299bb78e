package com.solvilix.biz.web.handler;

import app.base.activity.ActivityHost;

/**
 * Share handler of a web page; the share key names the page's share settings.
 */
public class ShareV2Listener extends WebViewListenerAdapter {

    private String shareKey;

    public ShareV2Listener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public String getShareKey() {
        return shareKey;
    }

    @Override
    public boolean checkNativeCall(String url) {
        return false;
    }
}

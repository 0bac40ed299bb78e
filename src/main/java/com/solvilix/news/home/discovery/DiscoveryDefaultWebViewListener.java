/*
 * Configures the web view handlers for the discovery screen. It keeps the parent's back-handling
 * setup, then gives every share handler in the list a fixed share key.
 */
package com.solvilix.news.home.discovery;

import app.base.activity.ActivityHost;

import com.solvilix.biz.web.handler.ShareV2Listener;
import com.solvilix.biz.web.handler.WebViewListener;
import com.solvilix.news.common.web.NewsBackListener;

import java.util.List;

public class DiscoveryDefaultWebViewListener extends NewsBackListener {

    public DiscoveryDefaultWebViewListener(ActivityHost host) {
        super(host);
    }

    public DiscoveryDefaultWebViewListener(ActivityHost host, OnBackListener listener) {
        super(host, listener);
    }

    @Override
    protected void onHandlerConfigure(List<WebViewListener> handlers) {
        // The parent configures the handlers first, so the share key is applied to them as the
        // parent leaves them.
        super.onHandlerConfigure(handlers);
        for (WebViewListener handler : handlers) {
            if (handler instanceof ShareV2Listener) {
                ((ShareV2Listener) handler).setShareKey(
                        "discover_webview_share_v2");
            }
        }
    }
}

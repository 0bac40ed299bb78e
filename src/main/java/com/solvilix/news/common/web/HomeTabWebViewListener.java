/*
 * Extends NewsWebViewListener so that, after the superclass setup in onCreate, page scripts can
 * ask whether the app is in night mode; registerHandlers returns a fixed set of handler classes.
 */
package com.solvilix.news.common.web;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.web.handler.JumpExternalAppListener;
import com.solvilix.biz.web.handler.NativeListener;
import com.solvilix.biz.web.handler.ShareV2Listener;
import com.solvilix.biz.web.handler.WebViewListener;
import com.solvilix.biz.web.handler.auth.AuthListener;
import com.solvilix.biz.web.listener.PadPaySupportListener;
import com.solvilix.biz.web.listener.PurchaseWebEventListener;

import app.base.activity.ActivityHost;
import app.webview.WebViewWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab web view listener
 */
public class HomeTabWebViewListener extends NewsWebViewListener {

    /**
     * The constructor is protected, so instances come from subclasses or from within this package.
     */
    protected HomeTabWebViewListener(ActivityHost host) {
        super(host);
    }
    @Override
    public void onCreate(WebViewWrapper mWebView, @Nullable Bundle savedInstanceState) {
        super.onCreate(mWebView, savedInstanceState);
        // night mode
        Object nightModeObj = new Object() {
            @JavascriptInterface
            public boolean getIsNightMode() {
                //true代表当前是黑暗主题，false代表当前是白底主题
                return ThemeUtils.isNightMode();
            }
        };
        mWebView.addJavascriptInterface(nightModeObj, "nightModeObj");
    }

    @Override
    protected List<Class<? extends WebViewListener>> registerHandlers() {
        // A new list is built on each call, holding six handler classes in this order.
        List<Class<? extends WebViewListener>> handlers = new ArrayList<>();
        handlers.add(PadPaySupportListener.class);
        handlers.add(PurchaseWebEventListener.class);
        handlers.add(AuthListener.class);
        handlers.add(ShareV2Listener.class);
        handlers.add(NativeListener.class);
        handlers.add(JumpExternalAppListener.class);
        return handlers;
    }
}

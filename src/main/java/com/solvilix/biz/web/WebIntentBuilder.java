/*
 * Collects extras on one Intent aimed at SolvilixWebPageActivity and hands it out from build,
 * which checks the url and fills in the default listener. Many methods are aliases that forward to
 * url, listener, userAgent or putExtra.
 */
package com.solvilix.biz.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.WebViewListener;

/**
 * Builds the intent that opens a url in {@link SolvilixWebPageActivity} with a page listener.
 */
public class WebIntentBuilder {

    /**
     * build returns this same object, so later calls on the builder also change an intent already
     * handed out.
     */
    private final Intent intent;

    public WebIntentBuilder(Context context) {
        intent = new Intent(context, SolvilixWebPageActivity.class);
    }

    /**
     * A url is required; a page without a listener gets {@link DefaultWebViewListener}.
     */
    public Intent build() {
        // An empty or missing url fails here rather than in the activity.
        if (TextUtils.isEmpty(intent.getStringExtra(SolvilixWebPageActivity.EXTRA_URL))) {
            throw new IllegalArgumentException("must specify url");
        }
        // This is checked at build time, so a listener set in any order still wins over the
        // default.
        if (TextUtils.isEmpty(intent.getStringExtra(SolvilixWebPageActivity.EXTRA_HANDLER))) {
            listener(DefaultWebViewListener.class);
        }
        return intent;
    }

    public WebIntentBuilder url(String url) {
        intent.putExtra(SolvilixWebPageActivity.EXTRA_URL, url);
        return this;
    }

    public WebIntentBuilder setUrl(String url) {
        return url(url);
    }

    public WebIntentBuilder withUrl(String url) {
        return url(url);
    }

    public WebIntentBuilder listener(Class<? extends WebViewListener> clazz) {
        // Only the class name travels; the activity builds the listener through a constructor
        // taking an ActivityHost. Each call overwrites the previous name, so only the last
        // listener set is used, including one set through addWebViewListener.
        intent.putExtra(SolvilixWebPageActivity.EXTRA_HANDLER, clazz.getName());
        return this;
    }

    public WebIntentBuilder setListener(Class<? extends WebViewListener> clazz) {
        return listener(clazz);
    }

    public WebIntentBuilder withListener(Class<? extends WebViewListener> clazz) {
        return listener(clazz);
    }

    public WebIntentBuilder setListenerClass(Class<? extends WebViewListener> clazz) {
        return listener(clazz);
    }

    public WebIntentBuilder setWebViewListener(Class<? extends WebViewListener> clazz) {
        return listener(clazz);
    }

    public WebIntentBuilder webViewListener(Class<? extends WebViewListener> clazz) {
        return listener(clazz);
    }

    public WebIntentBuilder addWebViewListener(Class<? extends WebViewListener> clazz) {
        return listener(clazz);
    }

    public WebIntentBuilder userAgent(String userAgent) {
        intent.putExtra(SolvilixWebPageActivity.EXTRA_USER_AGENT, userAgent);
        return this;
    }

    public WebIntentBuilder setUserAgent(String userAgent) {
        return userAgent(userAgent);
    }

    public WebIntentBuilder setLayout(@LayoutRes int layout) {
        intent.putExtra(SolvilixWebPageActivity.EXTRA_LAYOUT, layout);
        return this;
    }

    /**
     * Only int extras can be added this way.
     */
    public WebIntentBuilder putExtra(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public WebIntentBuilder withParam(String key, int value) {
        return putExtra(key, value);
    }
}

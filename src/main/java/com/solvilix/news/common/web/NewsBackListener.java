/*
 * Lets a page ask the app to go back by loading a URL that matches PATTERN_BACK. When an
 * OnBackListener is set, such a URL steps back in the web history if it can and otherwise calls
 * onBack. Without a listener, every URL goes to the superclass.
 */
package com.solvilix.news.common.web;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.base.activity.ActivityHost;
import app.webview.WebViewWrapper;

import java.util.regex.Pattern;

/**
 * The news back listener
 */
public class NewsBackListener extends NewsWebViewListener {

    /**
     * The leading ^ anchors the match, so find() accepts URLs that start with this prefix and
     * continue with anything.
     */
    private static final String URL_BACK = "^solvilix.native.app://webview/back";
    private static final Pattern PATTERN_BACK = Pattern.compile(URL_BACK);

    private final OnBackListener mListener;
    /**
     * Set in onCreate; until then, back URLs fall through to the superclass.
     */
    private WebViewWrapper mWebView;

    @Keep
    protected NewsBackListener(ActivityHost host) {
        // With no listener, back interception is off and onUrlLoading always defers to the
        // superclass.
        this(host, null);
    }

    public NewsBackListener(ActivityHost host, OnBackListener listener) {
        super(host);
        mListener = listener;
    }

    private boolean shouldInterceptBackEvent() {
        return mListener != null;
    }

    @Override
    public boolean checkNativeCall(String url) {
        // url 前缀为 solvilix.native.app://webview/back
        return PATTERN_BACK.matcher(url).find() || super.checkNativeCall(url);
    }

    @Override
    public void onCreate(WebViewWrapper mWebView, Bundle savedInstanceState) {
        super.onCreate(mWebView, savedInstanceState);
        this.mWebView = mWebView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (!shouldInterceptBackEvent() || TextUtils.isEmpty(url)) {
            return super.onUrlLoading(url);
        }

        // Once the web view is known, a back URL returns true whether it went back in history or
        // called onBack.
        if (PATTERN_BACK.matcher(url).find()) {
            if (null != mWebView) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                } else {
                    if (null != mListener) {
                        mListener.onBack();
                    }
                    return true;
                }
            }
        }

        return super.onUrlLoading(url);
    }

    public interface OnBackListener {
        void onBack();
    }
}

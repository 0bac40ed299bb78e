package com.solvilix.biz.web.helper;

import android.app.Activity;

import com.solvilix.news.common.web.CookieSynchronizer;

import app.webview.WebViewWrapper;
import cookies.CookieLoader;

/**
 * Readies a page of the app's web container for its host activity.
 */
public class WebViewHelper {

    /**
     * Puts the app's stored cookies, each for its own domain, into the web view's cookie jar, so
     * the page opens with the signed-in session.
     */
    public static void setup(Activity activity, WebViewWrapper webView) {
        CookieSynchronizer.setWebCookies(activity, CookieLoader.loadCookies(activity));
    }
}

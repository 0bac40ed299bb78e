/*
 * Copies cookies from the persistent cookie store into the WebView cookie jar. syncStoredCookies
 * reads every stored cookie, rewrites it as a "name=value;" string under one fixed domain, and
 * passes the list to setWebCookies. setWebCookies writes each entry through CookieManager and then
 * flushes it with CookieSyncManager.
 */
package com.solvilix.news.common.web;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;

import cookies.CookieEntry;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步{@link PersistentCookieStore}中的Cookie到WebView cookie jar
 */
public class CookieSynchronizer {

    /**
     * 同步Cookie到WebView cookie jar
     *
     * @param context context
     */
    public static void syncStoredCookies(Context context) {

        List<CookieEntry> cookieEntries = new ArrayList<>();
        // If the store returns null, the list stays empty and setWebCookies does nothing.
        List<SBCookie> cookies = PersistentCookieStore.getIntance(context).getCookies();
        if (cookies != null) {
            for (SBCookie cookie : cookies) {
                // The cookie's own domain is not used, so every entry is set for ".app.example".
                // Name and value are trimmed, so name " sid" and value "42 " become "sid=42;".
                cookieEntries.add(new CookieEntry(".app.example", cookie.name().trim() + "=" + cookie.value().trim() + ";"));
            }
        }

        setWebCookies(context, cookieEntries);
    }

    /**
     * 把给定的cookie设置到webview内核的cookie jar
     *
     * @param context           context
     * @param sCookieValuesList List of formatted cookies that need to be saved
     */
    public static void setWebCookies(Context context, List<CookieEntry> sCookieValuesList) {
        try {
            if (sCookieValuesList != null && !sCookieValuesList.isEmpty()) {
                // CookieSyncManager has to be created before getInstance is called at the sync
                // step below.
                CookieSyncManager.createInstance(context);
                for (int i = 0; i < sCookieValuesList.size(); i++) {
                    CookieEntry info = sCookieValuesList.get(i);
                    CookieManager.getInstance().setCookie(info.domain, info.value);
                }
                CookieSyncManager.getInstance().sync();
            }
        } catch (Throwable e) {
            // Any error, including an Error, is logged and swallowed, so a failed sync never
            // reaches the caller.
            Logger.error("SyncCookie", e);
        }
    }
}

package com.solvilix.base.http.cookiestore;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Copies the web view's cookies into the app's cookie store ({@link PersistentCookieStore}), so a
 * session started in a web page is the API client's too.
 */
public class CookieSyncManager {

    /**
     * The web view's cookies sent to url (a page address, or a bare domain such as
     * "vocab.example"), each stored for url's host and its subdomains.
     */
    public static void syncCookieToApp(Context context, String url) {
        String address = url.contains("://") ? url : "https://" + url;
        HttpUrl httpUrl = HttpUrl.parse(address);
        String cookies = CookieManager.getInstance().getCookie(address);
        if (httpUrl == null || TextUtils.isEmpty(cookies)) {
            return;
        }
        PersistentCookieStore store = PersistentCookieStore.getIntance(context);
        for (String pair : cookies.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                store.add(new Cookie.Builder()
                        .name(pair.substring(0, eq).trim())
                        .value(pair.substring(eq + 1).trim())
                        .domain(httpUrl.host())
                        .path("/")
                        .build());
            }
        }
    }
}

package com.solvilix.base.http;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Urls of the app's web pages.
 */
public class HttpUrlBuilder {

    /**
     * A url with a scheme (http, https, market, the app's native scheme) is kept; a path is made
     * absolute against the web host.
     */
    public static String getAbsoluteUrl(String url) {
        if (url == null || !TextUtils.isEmpty(Uri.parse(url).getScheme())) {
            return url;
        }
        String base = SBClient.BASE_WEB_URL;
        return base.endsWith("/") && url.startsWith("/") ? base + url.substring(1) : base + url;
    }
}

// Stand-in for the Tencent X5 web view SDK (not served by any registry): the X5 cookie jar, which is the
// system WebView's, as the X5 WebView stand-in is the system WebView.
package com.tencent.smtt.sdk;

public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }
}

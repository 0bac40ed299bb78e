/*
 * Lets a page switch a staging-environment cookie on or off. The add and remove call URLs both
 * write a "staging_env_enabled" cookie for the API's base domain into the persistent cookie store,
 * with the value "1" or "0". Both URLs are consumed; null or other URLs return false.
 */
package com.solvilix.biz.flutter.webview;

import androidx.annotation.Nullable;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.net.URI;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import okhttp3.Cookie;

import app.base.activity.ActivityHost;

public class FlutterStagingCookieListener extends WebViewListenerAdapter {



    private static final Pattern addStagingCookiePattern = Pattern.compile("^solvilix.native.app://debug/add-staging-cookie$");
    private static final Pattern removeStagingCookiePattern = Pattern.compile("^solvilix.native.app://debug/remove-staging-cookie$");

    protected FlutterStagingCookieListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    private void writeStagingCookie(boolean enableStagingEnv) {
        String[] domainParts = SBClient.BASE_API_URL.split("\\.");
        String cookieDomain = domainParts[domainParts.length - 2] + "." + domainParts[domainParts.length - 1];
        if (cookieDomain.endsWith("/")) {
            cookieDomain = cookieDomain.substring(0, cookieDomain.length() - 1);
        }

        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // The expiry is set one calendar year after the current time.
        calendar.add(Calendar.YEAR, 1);
        Date aYearLater = calendar.getTime();

        Cookie cookie = new Cookie.Builder()
                .domain(cookieDomain)
                .path("/")
                .expiresAt(aYearLater.getTime())
                .name("staging_env_enabled")
                .value(enableStagingEnv ? "1" : "0")
                .build();

        SBCookie sbCookie = new SBCookie(cookie);
        // Switching off writes the value "0" rather than deleting the cookie, and it is stored
        // under an https URI built from the same domain.
        PersistentCookieStore.getIntance(this.mWebViewHost.getActivity()).add(URI.create("https://" + cookieDomain), sbCookie);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return addStagingCookiePattern.matcher(url).find() || removeStagingCookiePattern.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (url != null && checkNativeCall(url)) {
            if (addStagingCookiePattern.matcher(url).find()) {
                writeStagingCookie(true);
            } else if (removeStagingCookiePattern.matcher(url).find()) {
                writeStagingCookie(false);
            }
            return true;
        }
        return false;
    }
}

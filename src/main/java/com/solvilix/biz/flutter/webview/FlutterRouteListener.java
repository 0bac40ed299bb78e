/*
 * Turns flutter route call URLs into route openings on the attached Flutter web view. The URL path
 * becomes the route name and the query becomes a string parameter map. setFlutterWebView must be
 * called first.
 */
package com.solvilix.biz.flutter.webview;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import app.base.activity.ActivityHost;

public class FlutterRouteListener extends WebViewListenerAdapter {

    private BayFlutterWebView flutterWebView;

    /**
     * At least one word character must follow "flutter/", so a bare ".../flutter/" does not match.
     */
    private static final Pattern flutterRoutePattern = Pattern.compile("^solvilix.native.app://flutter/(\\w+)");

    protected FlutterRouteListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return flutterRoutePattern.matcher(url).find();
    }

    public void setFlutterWebView(BayFlutterWebView flutterWebView) {
        this.flutterWebView = flutterWebView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (!checkNativeCall(url)) {
            return false;
        } else {
            try {
                Uri uri = Uri.parse(url);
                // "flutter" is parsed as the URI authority, not a path segment, so
                // ".../flutter/order/detail?id=7" gives the route "order/detail" with params {id:
                // "7"}.
                String route = String.join("/", uri.getPathSegments());

                Map<String, String> params = new HashMap<>();
                Set<String> paramNames = uri.getQueryParameterNames();
                for (String name : paramNames) {
                    // getQueryParameter returns the first value, so a repeated name keeps only its
                    // first value.
                    params.put(name, uri.getQueryParameter(name));
                }

                flutterWebView.openRoute(route, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A matched URL is consumed even when parsing or openRoute throws; the error is only
        // printed.
        return true;
    }
}

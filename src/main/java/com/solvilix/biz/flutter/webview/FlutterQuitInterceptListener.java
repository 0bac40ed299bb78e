/*
 * Lets a web page ask native code to hold back a quit, and answers the page's questions about back
 * and forward history. A page is flagged for interception either by the intercept_quit call URL or
 * by the quit-intercept query parameter seen in onPageStarted. Flags are kept per query-stripped
 * URL. handleQuitIntercept checks the current page's flag and, if it is set, calls the page's JS
 * handler instead of letting the quit go on. The WebView reference comes from onCreate, so until
 * then every lookup returns false or does nothing.
 */
package com.solvilix.biz.flutter.webview;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.HashMap;
import java.util.regex.Pattern;

import logging.AppLogger;
import app.webview.WebViewWrapper;
import app.base.activity.ActivityHost;

public class FlutterQuitInterceptListener extends WebViewListenerAdapter {

    private WebViewWrapper webView;
    private BayFlutterWebView flutterWebView;

    private static final Pattern interceptQuitPattern = Pattern.compile("^solvilix.native.app://webview/intercept_quit$");
    private static final Pattern backForwardStatusPattern = Pattern.compile("^solvilix.native.app://webview/back_forward_status$");

    private final HashMap<String, Boolean> quitInterceptFlags = new HashMap<>();

    protected FlutterQuitInterceptListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    /**
     * A null WebView, an empty current URL, a missing entry or a parse error all give false, so a
     * quit is only intercepted on a page explicitly flagged true.
     */
    private boolean shouldInterceptQuit() {
        if (webView == null) return false;
        if (TextUtils.isEmpty(webView.getUrl())) return false;
        try {
            Uri currentUri = Uri.parse(webView.getUrl()).buildUpon().clearQuery().build();
            Boolean shouldIntercept = quitInterceptFlags.get(currentUri.toString());
            return shouldIntercept != null && shouldIntercept;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean webCanGoBack() {
        if (webView == null) return false;
        return this.webView.canGoBack();
    }

    private boolean webCanGoForward() {
        if (webView == null) return false;
        return this.webView.canGoForward();
    }

    private void sendNativeQuitClicked() {
        if (webView == null) return;
        // The && chain turns the call into a no-op when the page has not defined the bridge or its
        // onNativeQuitClicked handler.
        webView.evaluateJs("window.nativeBridge&&window.nativeBridge.onNativeQuitClicked&&window.nativeBridge.onNativeQuitClicked(\"back\")");
    }

    @Override
    public boolean checkNativeCall(String url) {
        return interceptQuitPattern.matcher(url).find() || backForwardStatusPattern.matcher(url).find();
    }

    public void setFlutterWebView(BayFlutterWebView flutterWebView) {
        this.flutterWebView = flutterWebView;
    }

    /**
     * True means the page was notified and the caller should skip its own quit; false means the
     * quit should go ahead.
     */
    public boolean handleQuitIntercept() {
        if (shouldInterceptQuit()) {
            sendNativeQuitClicked();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(WebViewWrapper view, @Nullable Bundle savedInstanceState) {
        super.onCreate(view, savedInstanceState);
        // Every helper reads this field, so none of them act before onCreate has run.
        this.webView = view;
    }

    /**
     * 记录页面 url 中携带的退出拦截标记（按去掉 query 的 url 保存）
     * */
    @Override
    public void onPageStarted(String url) {
        try {
            Uri uri = Uri.parse(url);
            // Only pages carrying the parameter change their flag; getBooleanQueryParameter reads
            // "false" or "0" as false and any other value as true, so "?param=false" clears an
            // earlier true.
            if (uri.getQueryParameter("solvilix_native_quit_intercept") != null) {
                Uri newUri = uri.buildUpon().clearQuery().build();
                boolean shouldIntercept = uri.getBooleanQueryParameter("solvilix_native_quit_intercept", false);
                quitInterceptFlags.put(newUri.toString(), shouldIntercept);
            }
        } catch (Exception e) {
            AppLogger.error("QuitInterceptorListener", "Uri parse exception." + url + " " + e.getMessage());
        }
    }

    @Override
    public boolean onUrlLoading(@Nullable String url ){
        if (TextUtils.isEmpty(url)) return false;
         // Marks the page currently shown, not this call URL. Nothing here clears the flag; only a
         // later load carrying solvilix_native_quit_intercept=false resets it.
         if (interceptQuitPattern.matcher(url).find()) {
            try {
                Uri newUri = Uri.parse(webView.getUrl()).buildUpon().clearQuery().build();
                quitInterceptFlags.put(newUri.toString(), true);
            } catch (Throwable throwable) {
                AppLogger.error("QuitInterceptorListener", "Uri parse exception." + url + " " + throwable.getMessage());
            }
            // Returning true consumes the call URL so the WebView does not try to load it as a
            // page.
            return true;
        } else if (backForwardStatusPattern.matcher(url).find()) {
             if (webView != null) {
                 // Java booleans format as true or false, so the page receives, for example, {
                 // canGoBack: true, canGoForward: false}.
                 webView.evaluateJs(String.format("if (window.nativeBridge && window.nativeBridge.onNativeBackForwardStatus) window.nativeBridge.onNativeBackForwardStatus({ canGoBack: %s, canGoForward: %s})",
                         webCanGoBack(),
                         webCanGoForward()
                 ));
             }
             return true;
         }
         return false;
    }
}

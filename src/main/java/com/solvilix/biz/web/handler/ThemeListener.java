/*
 * Keeps web content in step with the app's night mode. onCreate stores the bridge and checks once
 * whether the raw view is a WebView with FORCE_DARK support. Where supported, it limits darkening
 * to the page's own dark theme, turns force dark on when the launch intent asks for night mode,
 * and exposes a nightModeObj script interface. onEventMainThread then flips force dark on each
 * night-mode message and tells the page through onNightModeChanged. Separately, mask URLs add or
 * remove a night cover over the view, and the masked flag keeps adds and removes paired.
 */
package com.solvilix.biz.web.handler;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import app.analytics2.EventReporter;
import app.base.activity.ActivityHost;
import app.webview.WebViewWrapper;

import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.nightmode.renderer.NightThemeCover;

import event.EventMessage;

import java.util.regex.Pattern;

public class ThemeListener extends WebViewListenerAdapter {

    private static final Pattern maskPattern = Pattern.compile("^solvilix.native.app://webview/mask");
    /**
     * Stays false if the check in applyDarkSettings throws, and while false the force dark calls
     * are skipped. When true, the raw view is known to be a WebView, which is what makes the casts
     * below hold.
     */
    private boolean forceDarkSupported;
    /**
     * Tracks whether the night cover is present, so repeated open or close requests do nothing.
     */
    private boolean masked;

    private WebViewWrapper webViewBridge;

    protected ThemeListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return maskPattern.matcher(url).find();
    }

    @Override
    public void onCreate(WebViewWrapper webViewClient, @Nullable Bundle savedInstanceState) {
        webViewBridge = webViewClient;
        EventReporter.reportCrash(this);
        applyDarkSettings();

        // Registered under the name nightModeObj; getIsNightMode reads ThemeUtils on each call,
        // and isListenSupport always returns true.
        webViewBridge.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public boolean getIsNightMode() {
                return ThemeUtils.isNightMode();
            }

            @JavascriptInterface
            public boolean isListenSupport() {
                return true;
            }
        }, "nightModeObj");
    }

    @Override
    public void onDestroy() {
        EventReporter.reportLog(this);
        super.onDestroy();
    }

    public void onEventMainThread(EventMessage message) {
        // Ignores messages that arrive before onCreate; this check also covers
        // notifyNightModeChanged, which uses the bridge without its own check.
        if (webViewBridge == null) {
            return;
        }

        if (message.isNightMode) {
            enableForceDark();
        } else {
            disableForceDark();
        }
        /*
        js: window.nightModeObj.onNightModeChanged && window.nightModeObj.onNightModeChanged(boolean)
         */
        notifyNightModeChanged(message.isNightMode);
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (checkNativeCall(url)) {
            try {
                Uri uri = Uri.parse(url);
                // A missing open parameter counts as true and adds the mask, while open=false or
                // open=0 removes it. Errors are swallowed and the URL is still consumed.
                if (uri.getBooleanQueryParameter("open", true)) {
                    addMask();
                } else {
                    removeMask();
                }
            } catch (Throwable ignore) {
            }
            return true;
        }
        // Non-mask URLs fall through to the adapter, which returns false.
        return super.onUrlLoading(url);
    }

    private void removeMask() {
        if (!masked) {
            return;
        }
        masked = false;
        NightThemeCover.removeNightCover(webViewBridge.getView());
    }

    private void addMask() {
        if (masked) {
            return;
        }
        masked = true;
        NightThemeCover.addNightCover(webViewBridge.getView());
    }

    private void applyDarkSettings() {
        try {
            View webView = webViewBridge.getRawWebView();
            forceDarkSupported = WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) && webView instanceof WebView;

            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY) && webView instanceof WebView) {
                WebSettingsCompat.setForceDarkStrategy(((WebView) webView).getSettings(), WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
            }

        } catch (Throwable e) {
            //ignore
        }
        //根据「is_night_mode」来开启force dark
        if (mWebViewHost.getIntent().getBooleanExtra("is_night_mode", ThemeUtils.isNightMode())) {
            // The is_night_mode intent extra decides, and the current app theme is used when it is
            // absent. Only enabling happens here, so a day launch leaves the WebView's force dark
            // setting untouched.
            enableForceDark();
        }

    }

    /**
     * The lint suppression is needed because the feature check is held in forceDarkSupported
     * rather than made at this call.
     */
    @SuppressLint("RequiresFeature")
    private void enableForceDark() {
        if (forceDarkSupported) {
            WebSettingsCompat.setForceDark(((WebView) webViewBridge.getRawWebView()).getSettings(), WebSettingsCompat.FORCE_DARK_ON);
        }
    }

    @SuppressLint("RequiresFeature")
    private void disableForceDark() {
        if (forceDarkSupported) {
            WebSettingsCompat.setForceDark(((WebView) webViewBridge.getRawWebView()).getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
        }
    }

    private void notifyNightModeChanged(boolean nightMode) {

            // The boolean goes in as a literal, e.g. onNightModeChanged(true), and the && guard
            // skips pages without the handler.
            webViewBridge.setUserAgent("window.nightModeObj.onNightModeChanged&&window.nightModeObj.onNightModeChanged(" + nightMode + ")");
    }

}

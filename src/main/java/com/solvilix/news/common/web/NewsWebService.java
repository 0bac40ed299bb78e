/*
 * Picks and configures the WebView backend. The system WebView is used until the X5 remote and
 * local switches are both on; after that, reinitWebView switches to the X5 service. Both init
 * paths install a resource interceptor that supplies a screen-height cookie, then call
 * registerBlankChecker. registerBlankChecker sets debug mode, asks for the remote switch, installs
 * a console logger that reports page load errors, and adds a blank-page checker that sends its
 * results as analytics events.
 */
package com.solvilix.news.common.web;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.analytics.Event;
import app.analytics.KibTracker;
import app.analytics.Tracker;
import app.reading.res.Styleables;
import app.webview.WebViewDelegate;

import com.google.gson.Gson;
import com.solvilix.biz.reading.extensions.ServicesKt;
import com.solvilix.biz.web.WebViewUtils;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.core.apm.webview.blankchecker.BlankCheckListener;
import com.solvilix.core.apm.webview.blankchecker.BlankCheckResult;
import com.solvilix.lib.webview.core.ConsoleMessage;
import com.solvilix.lib.webview.sys.BaySysWebView;
import com.solvilix.lib.webview.x5.X5WebService;

import webconfig.ConfigManager;
import cookies.CookieEntry;
import cookie.ExpiringCookie;
import webconfig.WebViewConfig;
import x5.X5LocalSwitch;
import x5.X5RemoteSwitch;
import tinting.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsWebService {

    /**
     * Runs only when the X5 environment is not ready, which is the opposite of reinitWebView's
     * condition. For any given switch state, at most one of the two does anything.
     */
    public static void initWebView(Context context) {
        if (!isWebEnvironmentReady(context)) {
            WebViewConfig webViewConfig = ServicesKt.getSystemService();
            webViewConfig.setViewFactory(new NestScrollWebViewFactory());
            ConfigManager.getInstance().init(webViewConfig, createWebConfig(context));
            registerBlankChecker(context);
        }
    }

    /**
     * The interceptor returns a fresh one-cookie list on every call and supplies no custom
     * headers.
     */
    private static WebViewDelegate.ResourceInterceptor createWebConfig(Context context) {
        return new WebViewDelegate.ResourceInterceptor() {

            @Override
            public List<CookieEntry> getResourceHandlers() {
                // Converts the screen height from pixels to dp, and the cast drops the fraction.
                // For example, 2400 px at density 3.0 gives 800, and 2340 px at density 2.75 gives
                // 850.
                int screenHeight = (int) (DensityUtil.getScreenHeight(context)
                        / context.getResources().getDisplayMetrics().density);
                final ExpiringCookie cookie = new ExpiringCookie(
                        "web.app.example",
                        screenHeight
                );
                // An anonymous ArrayList subclass whose initializer block adds the single cookie.
                return new ArrayList<CookieEntry>() {
                    {
                        add(cookie);
                    }
                };
            }

            @Override
            public Map<String, String> getCustomHeaders() {
                return null;
            }
        };
    }

    private static void registerBlankChecker(Context context) {
        if (WebViewUtils.isDebugEnabled(context)) {
            ConfigManager.getInstance().setDebugEnabled(true);
        }
        // Requests the remote switch value that isWebEnvironmentReady reads later.
        prepareWebEnvironment(context);
        registerLoadErrorListener(context);
        DefaultWebViewListener
                .addGlobalWebViewListener(BlankCheckListener.class);
        BlankCheckListener.setBlankCheckCallback(new BlankCheckListener.BlankCheckCallback() {
            @Override
            public void onBlankChecked(
                    String s,
                    BlankCheckResult blankCheckResult
            ) {
                Event event = Tracker
                        .getTracker(KibTracker.class)
                        .createEvent("arch-webview_blank");
                // Reports "x5" only when the current web service is an X5WebService; any other
                // service counts as "sys".
                String webviewType = ConfigManager
                        .getInstance()
                        .getWebService() instanceof X5WebService ? "x5"
                                                                 : "sys";
                event.put("webview_type", webviewType);
                event.put("url", blankCheckResult.getUrl());
                // Each device-info pair becomes its own top-level field on the event.
                Map<String, String> deviceInfo = ConfigManager
                        .getInstance()
                        .getDeviceInfo(context);
                for (Map.Entry<String, String> stringEntry : deviceInfo.entrySet()) {
                    event.put(stringEntry.getKey(), stringEntry.getValue());
                }
                event.put("errorMsg", blankCheckResult.getErrorMsg());
                event.put(
                        "consoleMsg",
                        blankCheckResult.getConsoleMsg()
                );
                event.put(
                        "renderProcessMsg",
                        blankCheckResult.getRenderProcessMsg()
                );
                // The callback's first argument is sent as the checker version.
                event.put("checkVersion", s);
                // The whole result object is also serialized with Gson, so fields without a
                // dedicated key still reach the event.
                event.put(
                        "extraMsg",
                        new Gson().toJson(blankCheckResult)
                );
                event.send();
            }
        });
    }

    public static void reinitWebView(Context context) {
        if (isWebEnvironmentReady(context)) {
            ConfigManager.getInstance().init(ServicesKt.getX5Service(), createWebConfig(context));
            registerBlankChecker(context);
        }
    }

    /**
     * Reports only console errors that matter. It skips debug sessions, null messages, levels
     * other than ERROR, URLs outside "app.example", and fetch failures.
     */
    private static void registerLoadErrorListener(Context context) {
        ConfigManager.getInstance().setConsoleLogger(new WebViewDelegate.ConsoleLogger() {

            @Override
            public void onConsoleMessage(
                    String url,
                    ConsoleMessage consoleMessage,
                    boolean isDebug
            ) {
                if (isDebug || consoleMessage == null) {
                    return;
                }
                if (!consoleMessage.messageLevel().equals(ConsoleMessage.MessageLevel.ERROR)) {
                    return;
                }
                String msg = consoleMessage.message();
                if (url == null || !url.contains("app.example") || msg == null) {
                    return;
                }

                // "Failed to fetch" errors are dropped before any event is built.
                if (msg.contains("Failed to fetch")) {
                    return;
                }

                // Any failure while building or sending the event is swallowed, so reporting
                // cannot break console handling.
                try {
                    Event event = Tracker
                            .getTracker(KibTracker.class)
                            .createEvent("arch-webview_load_error");
                    // Unlike the blank-check event, this one records the service's simple class
                    // name, under the key "bayservice".
                    String webviewType = ConfigManager
                            .getInstance()
                            .getWebService()
                            .getClass()
                            .getSimpleName();
                    event.put("bayservice", webviewType);
                    event.put("url", url);
                    Map<String, String> deviceInfo = ConfigManager
                            .getInstance()
                            .getDeviceInfo(context);
                    for (Map.Entry<String, String> stringEntry : deviceInfo.entrySet()) {
                        event.put(stringEntry.getKey(), stringEntry.getValue());
                    }
                    event.put(
                            "errorMsg",
                            consoleMessage.message()
                    );
                    event.put(
                            "errorSource",
                            consoleMessage.sourceId()
                    );
                    event.send();
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public static void prepareWebEnvironment(Context context) {
        X5RemoteSwitch.requestRemoteSwitch(context);
    }

    /**
     * The remote switch is checked first, and the local switch is read only when the remote one is
     * on. Both must be enabled.
     */
    public static boolean isWebEnvironmentReady(Context context) {
        if (!X5RemoteSwitch.isRemoteSwitchEnabled(context)) {
            return false;
        }
        return X5LocalSwitch.isLocalSwitchEnabled(context);
    }

    /**
     * Builds a nested-scroll system WebView when the layout XML sets the first attribute of
     * NewsNestScrollWebView to true.
     */
    private static class NestScrollWebViewFactory extends WebViewConfig.ViewFactory {

        @Override
        protected BaySysWebView createSysWebView(
                Context context,
                @Nullable AttributeSet attrs
        ) {
            // A WebView created in code has no attributes, so it always gets the default view.
            if (attrs == null) {
                return super.createSysWebView(
                        context,
                        attrs
                );
            }
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs,
                    Styleables.NewsNestScrollWebView
            );
            // Index 0 is the first attribute in the styleable array, and it defaults to false when
            // unset.
            boolean isNestScroll = typedArray.getBoolean(
                    0,
                    false
            );
            // The array is recycled before the branch, so it is released on both return paths.
            typedArray.recycle();
            if (isNestScroll) {
                // This view is built from the context alone, so the XML attributes are not passed
                // to it.
                return new BayNestedScrollSysWebView(context);
            }
            return super.createSysWebView(
                    context,
                    attrs
            );
        }
    }
}

/*
 * Fans each page callback out to a list of child handlers built by reflection. getHandlers builds
 * the list on first need from the types of registerHandlers, then adds the global types not
 * already present. It creates each handler through its ActivityHost constructor and lets
 * onHandlerConfigure edit the result. Lifecycle and load callbacks go to every handler in list
 * order; url and native-call checks stop at the first handler that accepts. The global type list
 * is static and shared by all instances.
 */
package com.solvilix.biz.web.handler;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.activity.ActivityHost;
import app.webview.ResourceError;
import app.webview.WebResourceRequest;
import app.webview.WebViewWrapper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * The page listener most web pages use: it builds its handlers (the registered ones, then the
 * global ones, then those added in onHandlerConfigure) and passes every callback to each.
 */
public class DefaultWebViewListener extends WebViewListenerAdapter {

    /**
     * Handler types added for every DefaultWebViewListener, in the order they were added.
     */
    private static final List<Class<? extends WebViewListener>> sGlobalListeners = new ArrayList<>();

    /**
     * This stays null until getHandlers first runs; the list is then built once per listener and
     * kept.
     */
    private List<WebViewListener> mHandlers;

    public DefaultWebViewListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    public static void addGlobalWebViewListener(Class<? extends WebViewListener> clazz) {
        // Adding a type twice keeps its first position.
        if (!sGlobalListeners.contains(clazz)) {
            sGlobalListeners.add(clazz);
        }
    }

    /**
     * The handler types built for this page.
     */
    protected List<Class<? extends WebViewListener>> registerHandlers() {
        // A fresh list is made on each call; subclasses may override this to add or replace types.
        List<Class<? extends WebViewListener>> handlers = new ArrayList<>();
        handlers.add(WebViewSystemUiListener.class);
        handlers.add(WebViewOrientationListener.class);
        handlers.add(SystemNotificationListener.class);
        handlers.add(WechatOpenListener.class);
        handlers.add(WindowListener.class);
        handlers.add(ShareV2Listener.class);
        handlers.add(SnapshotListener.class);
        return handlers;
    }

    /**
     * Last chance to add or drop handler instances once the types are built.
     */
    protected void onHandlerConfigure(List<WebViewListener> handlers) {
    }

    /**
     * Handlers are built on first use, so subclass fields are set by then.
     */
    protected List<WebViewListener> getHandlers() {
        if (mHandlers == null) {
            mHandlers = new ArrayList<>();
            // The types are copied so the merge does not change the list registerHandlers
            // returned. Example: if ThemeListener was added globally and is not registered, it
            // becomes the eighth type after the seven listed here.
            List<Class<? extends WebViewListener>> types = new ArrayList<>(registerHandlers());
            for (Class<? extends WebViewListener> type : sGlobalListeners) {
                if (!types.contains(type)) {
                    types.add(type);
                }
            }
            for (Class<? extends WebViewListener> type : types) {
                // Handlers are created in type order, which is the order callbacks reach them.
                mHandlers.add(createHandler(type));
            }
            onHandlerConfigure(mHandlers);
        }
        return mHandlers;
    }

    private WebViewListener createHandler(Class<? extends WebViewListener> type) {
        try {
            Constructor<? extends WebViewListener> constructor = type.getDeclaredConstructor(ActivityHost.class);
            constructor.setAccessible(true);
            // Each handler gets the same host as this listener; setAccessible allows non-public
            // constructors.
            return constructor.newInstance(mWebViewHost);
        } catch (Exception e) {
            // Any reflection failure, such as a missing ActivityHost constructor, becomes an
            // IllegalStateException.
            throw new IllegalStateException("can't create web view handler " + type.getName(), e);
        }
    }

    @Override
    public void onCreate(WebViewWrapper webView, @Nullable Bundle savedInstanceState) {
        // The first callback through any of these methods is what builds the handler list.
        for (WebViewListener handler : getHandlers()) {
            handler.onCreate(webView, savedInstanceState);
        }
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        // Url loading goes through shouldOverrideUrlLoading and then handleUrl, so a subclass can
        // override either step.
        return shouldOverrideUrlLoading(url);
    }

    public boolean shouldOverrideUrlLoading(String url) {
        return handleUrl(url);
    }

    /**
     * True when one of the handlers takes the URL; the first that does stops the search.
     */
    public boolean handleUrl(String url) {
        // Handlers later in the list never see a url an earlier one took, so the order from
        // getHandlers matters.
        for (WebViewListener handler : getHandlers()) {
            if (handler.onUrlLoading(url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean checkNativeCall(String url) {
        // This applies the same first-accept rule as handleUrl, for native calls.
        for (WebViewListener handler : getHandlers()) {
            if (handler.checkNativeCall(url)) {
                return true;
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    @Override
    public void onLoadResource(WebViewWrapper webView, String url) {
        for (WebViewListener handler : getHandlers()) {
            handler.onLoadResource(webView, url);
        }
    }

    @Override
    public void onReceivedError(WebViewWrapper webView, int errorCode, String description, String failingUrl) {
        for (WebViewListener handler : getHandlers()) {
            handler.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebViewWrapper webView, WebResourceRequest request, ResourceError error) {
        for (WebViewListener handler : getHandlers()) {
            handler.onReceivedError(webView, request, error);
        }
    }

    @Override
    public void onRenderProcessGone(WebViewWrapper webView, boolean crashed) {
        for (WebViewListener handler : getHandlers()) {
            handler.onRenderProcessGone(webView, crashed);
        }
    }

    @Override
    public void onDestroy() {
        // Every handler is told in list order; a handler that throws stops the later ones.
        for (WebViewListener handler : getHandlers()) {
            handler.onDestroy();
        }
    }

    @Override
    public void onPageStarted(String url) {
        for (WebViewListener handler : getHandlers()) {
            handler.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(String url) {
        for (WebViewListener handler : getHandlers()) {
            handler.onPageFinished(url);
        }
    }

    @Override
    public void onReceiveDownloadTask(String url) {
        for (WebViewListener handler : getHandlers()) {
            handler.onReceiveDownloadTask(url);
        }
    }
}

package com.solvilix.biz.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import router.UrlHandler;

/**
 * Opens a url natively when a registered handler knows it, else in the in-app web page.
 * Hooks are asked before the handlers.
 */
public class UrlRouter {

    private static final List<UrlHandler> HOOKS = new CopyOnWriteArrayList<>();
    private static final List<UrlHandler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void registerHook(UrlHandler hook) {
        HOOKS.add(hook);
    }

    public static void register(UrlHandler handler) {
        HANDLERS.add(handler);
    }

    /**
     * Returns whether a hook or handler took the url.
     */
    public static boolean handleUrl(Renderable renderable, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (UrlHandler hook : HOOKS) {
            if (hook.canHandle(renderable, url) && hook.handle(renderable, url)) {
                return true;
            }
        }
        for (UrlHandler handler : HANDLERS) {
            if (handler.canHandle(renderable, url) && handler.handle(renderable, url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A url no handler takes opens in the web page when it is http(s).
     */
    public static boolean open(Renderable renderable, String url) {
        if (handleUrl(renderable, url)) {
            return true;
        }
        String scheme = TextUtils.isEmpty(url) ? null : Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            renderable.startActivity(new WebIntentBuilder(renderable.getContext()).url(url).build());
            return true;
        }
        return false;
    }

    /**
     * Returns whether a hook or handler would take the url, without opening it.
     */
    public static boolean canRoute(Renderable renderable, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (UrlHandler hook : HOOKS) {
            if (hook.canHandle(renderable, url)) {
                return true;
            }
        }
        for (UrlHandler handler : HANDLERS) {
            if (handler.canHandle(renderable, url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the url through the hook or handler that takes it; false when none does.
     */
    public static boolean route(Renderable renderable, String url) {
        return handleUrl(renderable, url);
    }

    /**
     * Opens an app url (one with a scheme of its own) through the hook or handler that takes it;
     * with internalOnly, http(s) urls are left to the caller.
     */
    public static boolean handleInternalUrl(Renderable renderable, String url, boolean internalOnly) {
        String scheme = TextUtils.isEmpty(url) ? null : Uri.parse(url).getScheme();
        if (internalOnly && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        return handleUrl(renderable, url);
    }
}

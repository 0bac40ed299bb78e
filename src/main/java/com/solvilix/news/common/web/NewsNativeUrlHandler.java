/*
 * Handles native-scheme news URLs from a rendered page. canHandle and handle use the same prefix
 * pattern. Inside the two own packages, handle passes the URL to DeepLinkHandler. In any other
 * host app, it sends the URL to the system as a VIEW intent and falls back to the store listing
 * when that fails.
 */
package com.solvilix.news.common.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.lib.runtime.ui.Renderable;

import router.UrlHandler;
import link.router.DeepLinkHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsNativeUrlHandler extends UrlHandler {

    /**
     * The leading ^ anchors the pattern, so find() behaves as a prefix check on the whole URL.
     */
    private static final Pattern newsUrlPattern =
            Pattern.compile("^solvilix.native.app://news/.*");

    private void openMarketDetail(Renderable renderable) {
        String packageName = "com.solvilix.news";
        // Errors from launching the store page, for example when no store app is installed, are
        // ignored.
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            renderable.startActivity(it);
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public boolean canHandle(Renderable renderable, String url) {
        Matcher matcher = newsUrlPattern.matcher(url);
        return matcher.find();
    }

    @Override
    public boolean handle(Renderable renderable, String url) {
        Matcher matcher = newsUrlPattern.matcher(url);
        if (matcher.find()) {
            Context context = renderable.getContext();
            String pkgName = context.getPackageName();
            // Only these two package names handle the link in-process, and the DeepLinkHandler
            // result is returned as is.
            if (TextUtils.equals(pkgName, "com.solvilix.news")
                    || TextUtils.equals(pkgName, "com.solvilix.reader")) {
                return new DeepLinkHandler(false).handleUrl(context, url);
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    renderable.startActivity(it);
                } catch (Exception e) {
                    // Starting the intent throws when no installed app claims the URL. The user
                    // then sees an install hint and the store page.
                    renderable.showToast("请先安装示例阅读");
                    openMarketDetail(renderable);
                }
                // Returns true even when the fallback ran, so the URL counts as consumed either
                // way.
                return true;
            }
        } else {
            return false;
        }
    }
}

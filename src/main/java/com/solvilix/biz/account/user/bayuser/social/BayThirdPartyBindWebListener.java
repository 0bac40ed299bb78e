/*
 * Builds the completion URLs for binding a social account and closes the web page once the flow
 * reaches its quit address. Each builder fills the same template, whose next parameter
 * percent-encodes a custom-scheme address with the path /quit. When the page gets there, whichever
 * of onPageFinished or shouldOverrideUrlLoading sees it first syncs cookies for the site domain to
 * the app and finishes the activity. quitHandled makes sure this happens only once.
 */
package com.solvilix.biz.account.user.bayuser.social;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.solvilix.base.http.cookiestore.CookieSyncManager;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.helper.WebViewHelper;

import app.base.activity.ActivityHost;
import app.webview.WebViewWrapper;

/**
 * 第三方登录处理逻辑
 *
 */

public class BayThirdPartyBindWebListener extends DefaultWebViewListener {

    private ActivityHost webHost;
    /**
     * Set on the first /quit hit, so the other callback for the same navigation neither syncs
     * again nor calls finish() a second time.
     */
    private boolean quitHandled = false;

    /**
     * Picks app_name from the running package. The checks are separate ifs, but a package name
     * matches at most one of them, and any other package keeps unknown_android. Example: a package
     * ending in .listen gives app_name=wechat_app_LISTEN.
     */
    public static String buildWechatBindUrl(Context context, String token) {
        String url = "https://web.vocab.example/web/account/social-login/complete?" +
                "delay=2000&next=vocab.native.app%3A%2F%2Fwebview%2Fquit&" +
                "app_name={name}&oauth_code={token}&type={type}";
        String name = "unknown_android";
        if ("com.solvilix.words".equals(context.getPackageName())) {
            name = "wechat_app_WORDS";
        }
        if ("com.solvilix.news".equals(context.getPackageName())) {
            name = "wechat_app_NEWS";
        }
        if ("com.solvilix.listen".equals(context.getPackageName())) {
            name = "wechat_app_LISTEN";
        }
        if ("com.solvilix.sentence".equals(context.getPackageName())) {
            name = "wechat_app_SENTENCE";
        }
        if ("com.solvilix.speak".equals(context.getPackageName())) {
            name = "wechat_app_SPEAK";
        }
        if ("com.solvilix.reader".equals(context.getPackageName())) {
            name = "wechat_app_BOOK";
        }
        // The token goes in last and unencoded, so any placeholder text inside it is left as it
        // is. A null token makes String.replace throw NullPointerException.
        return url.replace("{type}", "wechat")
                .replace("{name}", name)
                .replace("{token}", token);
    }

    public static String buildWeiboBindUrl(String token) {
        String url = "https://web.vocab.example/web/account/social-login/complete?" +
                "delay=2000&next=vocab.native.app%3A%2F%2Fwebview%2Fquit&" +
                "app_name={name}&oauth_code={token}&type={type}";
        // Every package gets the same app_name, so no Context is needed.
        String name = "WEIBO_OAUTH";
        return url.replace("{type}", "weibo")
                .replace("{name}", name)
                .replace("{token}", token);
    }

    /**
     * Same selection as the wechat builder but with different names; for example, the .speak
     * package gets qq_speak_android.
     */
    public static String buildQqBindUrl(Context context, String token) {
        String url = "https://web.vocab.example/web/account/social-login/complete?" +
                "delay=2000&next=vocab.native.app%3A%2F%2Fwebview%2Fquit&" +
                "app_name={name}&oauth_code={token}&type={type}";
        String name = "unknown_android";
        if ("com.solvilix.words".equals(context.getPackageName())) {
            name = "qq_word";
        }
        if ("com.solvilix.news".equals(context.getPackageName())) {
            name = "qq_read";
        }
        if ("com.solvilix.listen".equals(context.getPackageName())) {
            name = "qq_listen";
        }
        if ("com.solvilix.sentence".equals(context.getPackageName())) {
            name = "qq_sentence";
        }
        if ("com.solvilix.speak".equals(context.getPackageName())) {
            name = "qq_speak_android";
        }
        if ("com.solvilix.reader".equals(context.getPackageName())) {
            name = "qq_book";
        }
        return url.replace("{type}", "qq")
                .replace("{name}", name)
                .replace("{token}", token);
    }

    protected BayThirdPartyBindWebListener(ActivityHost webHost) {
        super(webHost);
        this.webHost = webHost;
    }

    @Override
    public void onCreate(WebViewWrapper webview, Bundle savedInstanceState) {
        super.onCreate(webview, savedInstanceState);
        // The app's web page shows no load progress and has no other page settings to make.
        WebViewHelper.setup(webHost.getActivity(), webview);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        // 这里用 onPageFinished 来关闭当前 webview
        if ("/quit".equals(Uri.parse(url).getPath()) && !quitHandled) {
            // Raised before the sync, so the matching branch in shouldOverrideUrlLoading does
            // nothing for this URL.
            quitHandled = true;
            CookieSyncManager.syncCookieToApp(webHost.getActivity(), "vocab.example");
            webHost.getActivity().finish();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        boolean handled = true;
        // A /quit URL that was already handled goes to the default listener instead of being
        // consumed again.
        if ("/quit".equals(Uri.parse(url).getPath()) && !quitHandled) {
            // 同步 cookie
            quitHandled = true;
            CookieSyncManager.syncCookieToApp(webHost.getActivity(), "vocab.example");
            webHost.getActivity().finish();
        } else {
            handled = super.shouldOverrideUrlLoading(url);
        }
        return handled;
    }
}

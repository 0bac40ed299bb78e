/*
 * Finishes a social login inside a web view. The builders make completion URLs, and the page loads
 * with all web cookies cleared. Reaching a URL whose path is the root "/" triggers, once, a cookie
 * sync followed by a user-detail fetch. The fetched user becomes the current user. If no social
 * entry has the provider phone, the set-phone page opens under request code 2701, and the listener
 * registered in the constructor turns that result into the login-success screen.
 */
package com.solvilix.biz.account.user.bayuser.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.bayuser.login.BayLoginBindPhoneWebListener;
import com.solvilix.biz.account.user.http.v3bay.UserApi;
import com.solvilix.biz.account.user.http.v3bay.UserMapper;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserSocial;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.trello.rxlifecycle.ActivityEvent;

import app.base.activity.ActivityHost;
import app.intent2.AppIntents;
import app.webview.WebViewWrapper;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 第三方登录处理逻辑
 *
 */
public class BayThirdPartyLoginWebListener extends DefaultWebViewListener {

    private ActivityHost webHost;
    /**
     * Guards syncCookieAndLogin so it runs once, even though both onPageFinished and
     * shouldOverrideUrlLoading can see the root URL.
     */
    private boolean loginHandled = false;

    /**
     * Unlike the bind URLs, this template has no delay or next, so completion is detected by the
     * root path instead of /quit. app_name follows the package: for example, the .reader package
     * gives wechat_app_BOOK, and unknown packages give unknown_android.
     */
    public static String buildWechatLoginUrl(Context context, String token) {
        String url = "https://web.vocab.example/web/account/social-login/complete?type={type}&app_name={name}&oauth_code={token}";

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
        // The token is inserted last and unencoded; a null token makes String.replace throw
        // NullPointerException.
        return url.replace("{type}", "wechat")
                .replace("{name}", name)
                .replace("{token}", token);
    }

    /**
     * The app_name is fixed for every package.
     */
    public static String buildWeiboLoginUrl(String token) {
        String url = "https://web.vocab.example/web/account/social-login/complete?type={type}&app_name={name}&oauth_code={token}";
        String name = "WEIBO_OAUTH";
        return url.replace("{type}", "weibo")
                .replace("{name}", name)
                .replace("{token}", token);
    }

    /**
     * Example: the .news package gives qq_read.
     */
    public static String buildQqLoginUrl(Context context, String token) {
        String url = "https://web.vocab.example/web/account/social-login/complete?type={type}&app_name={name}&oauth_code={token}";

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

    protected BayThirdPartyLoginWebListener(ActivityHost webHost) {
        super(webHost);
        this.webHost = webHost;

        // 设置页面结果回调
        this.webHost.addListener(new ActivityHost.ActivityEventListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                ActivityHost.ActivityEventListener.super.onActivityResult(requestCode, resultCode, data);
                // 2701 is the request code used to open the set-phone page. Any result code,
                // cancel included, leads to the login-success screen and closes this page.
                if (requestCode == 2701) {
                    webHost.getActivity().startActivity(AppIntents.createLoginSuccessIntent(webHost.getActivity()));
                    webHost.getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onCreate(WebViewWrapper webview, Bundle savedInstanceState) {
        super.onCreate(webview, savedInstanceState);
        // The app's web page shows no load progress and has no other page settings to make.

        CookieSyncManager.createInstance(webHost.getActivity());
        // Clears every cookie in the web view's cookie manager after createInstance above, so only
        // cookies set during this login exist when the root URL triggers the sync.
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        // The root path of any host counts, with any query. After the first hit the flag lets
        // later loads pass through.
        if ("/".equals(Uri.parse(url).getPath()) && !loginHandled) {
            loginHandled = true;
            syncCookieAndLogin(url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        boolean handled = true;
        // Returns true for the root URL, which consumes the navigation; otherwise the default
        // listener decides.
        if ("/".equals(Uri.parse(url).getPath()) && !loginHandled) {
            loginHandled = true;
            syncCookieAndLogin(url);
        } else {
            handled = super.shouldOverrideUrlLoading(url);
        }
        return handled;
    }

    private void syncCookieAndLogin(String url) {
        // Throws ClassCastException if the host's activity is not a BizActivity; its lifecycle
        // binding, toasts and exception handling are all used below.
        final BizActivity activity = (BizActivity) webHost.getActivity();

        // Cookies are synced for the full page URL before fetchUserDetail is subscribed, so the
        // request starts only after this call returns.
        com.solvilix.base.http.cookiestore.CookieSyncManager.syncCookieToApp(activity, url);
        // Fetches on the io scheduler, delivers on the main thread, and stops delivering once the
        // activity is destroyed.
        UserApi.getInstance(activity).fetchUserDetail()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserDetail>() {
                    @Override
                    public void onSuccess(UserDetail userDetail) {
                        handleUserDetail(userDetail);
                    }

                    public void handleUserDetail(UserDetail userDetail) {
                        // An activity that is already finishing gets no user update and no
                        // navigation.
                        if (activity.isFinishing()) return;

                        // 更新当前用户
                        UserStore.updateCurrentUser(activity, UserMapper.toUser(userDetail));

                        // An empty socials list leaves this false and sends the user to the
                        // set-phone page.
                        boolean hasPhoneBinding = false;
                        for (UserSocial social : userDetail.socials) {
                            if (TextUtils.equals(social.providerName, "phone")) {
                                hasPhoneBinding = true;
                                break;
                            }
                        }

                        if (hasPhoneBinding) {
                            // 如果不需要绑定手机
                            activity.startActivity(AppIntents.createLoginSuccessIntent(activity));
                            activity.finish();
                        } else {
                            // 如果需要绑定手机, 打开绑定手机页
                            WebIntentBuilder builder = new WebIntentBuilder(activity);
                            // The next parameter points at the site root, which
                            // BayLoginBindPhoneWebListener treats as its signal to finish; control
                            // then returns to the 2701 result listener.
                            Intent intent = builder.url("https://web.vocab.example/web/account/settings/set-phone?next=https%3a%2f%2fwww.vocab.example")
                                    .listener(BayLoginBindPhoneWebListener.class)
                                    .build();
                            activity.startActivityForResult(intent, 2701);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (activity.isFinishing()) return;
                        // handleException gets the first chance; a false return means the error
                        // was not handled, so its message is shown as a toast.
                        if (!activity.handleException(e)) {
                            activity.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onAuthenticationFailure() {
                        // Shows a toast asking the user to retry; the page stays open.
                        activity.showToast("没有登录态，请重试");
                    }
                });
    }
}

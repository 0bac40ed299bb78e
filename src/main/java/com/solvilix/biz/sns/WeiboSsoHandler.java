package com.solvilix.biz.sns;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Weibo sign-in (single sign-on through the Weibo client). Weibo sign-in is not available in this
 * build, so authorize always answers with a WeiboException.
 */
public class WeiboSsoHandler {

    private final Activity activity;
    private final WeiboAuthListener listener;

    public WeiboSsoHandler(Activity activity, WeiboAuthListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void authorize() {
        listener.onWeiboException(new WeiboException("微博登录不可用"));
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }
}

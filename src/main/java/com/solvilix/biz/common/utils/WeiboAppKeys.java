package com.solvilix.biz.common.utils;

import android.content.Context;

/**
 * The app key this app is registered under at Weibo, sent with every Weibo API request.
 */
public final class WeiboAppKeys {

    private WeiboAppKeys() {
    }

    public static String getAppKey(Context context) {
        return "WEIBO_APP_KEY_PLACEHOLDER";
    }
}

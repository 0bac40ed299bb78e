/*
 * Holds one channel string. Four public constants name the channel values WECHAT, WECHAT_USER,
 * QZONE and WEIBO, which code can assign to it.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class CheckinShareInfo {

    public static final String CHANNEL_WECHAT = "WECHAT";
    public static final String CHANNEL_WECHAT_USER = "WECHAT_USER";
    public static final String CHANNEL_QZONE = "QZONE";
    public static final String CHANNEL_WEIBO = "WEIBO";

    public    String channel;
    public CheckinShareInfo() {
        MethodTrace.enter(73147);
        MethodTrace.exit(73147);
    }
}

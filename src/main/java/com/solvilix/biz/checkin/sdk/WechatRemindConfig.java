/*
 * Holds whether a reminder is enabled and a long time point, with no logic beyond a traced
 * constructor.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class WechatRemindConfig {
    public boolean isEnable;
    public long timePoint;

    public WechatRemindConfig() {
        MethodTrace.enter(73157);
        MethodTrace.exit(73157);
    }
}

/*
 * Holds an enabled flag, a string user id and a long time point, with no logic beyond a traced
 * constructor.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class WechatRemindStatus {
    public boolean isEnable;
    public String userId;
    public long  timePoint;

    public WechatRemindStatus() {
        MethodTrace.enter(73158);
        MethodTrace.exit(73158);
    }
}

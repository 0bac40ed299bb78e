/*
 * Plain mutable holder for one WeChat request, filled by writing its public fields after the
 * no-argument constructor. The ACTION_ constants are the intended values for action.
 */
package com.solvilix.biz.sharing.plugin.wechat;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class WechatTransaction {
    public static final int ACTION_AUTH = 1;
    public static final int ACTION_SHARE_NORMAL = 2;
    public static final int ACTION_SHARE_MP = 3;
    public int action;
    public boolean isFrd;
    public String uuid;

    public WechatTransaction() {
        MethodTrace.enter(38237);
        MethodTrace.exit(38237);
    }
}

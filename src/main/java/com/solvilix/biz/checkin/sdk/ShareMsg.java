/*
 * Keeps a list of text strings for each share channel. Each getter exposes the first entry of its
 * channel's list.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class ShareMsg {
    public List<String> wechat;
    public List<String> weibo;
    public List<String> qzone;

    public String getQzone() {
        MethodTrace.enter(73156);
        // Returns the first entry, or "" when the list is null or empty. The result is null only
        // if the first element itself is null.
        String first = qzone != null && !qzone.isEmpty() ? qzone.get(0) : "";
        MethodTrace.exit(73156);
        return first;
    }

    public String getWechat() {
        MethodTrace.enter(73155);
        // Follows the same rule as getQzone: a list of ["a", "b"] gives "a", and a null list gives
        // "".
        String first = wechat != null && !wechat.isEmpty() ? wechat.get(0) : "";
        MethodTrace.exit(73155);
        return first;
    }

    public String getWeibo() {
        MethodTrace.enter(73154);
        String first = weibo != null && !weibo.isEmpty() ? weibo.get(0) : "";
        MethodTrace.exit(73154);
        return first;
    }

    public ShareMsg() {
        MethodTrace.enter(73153);
        MethodTrace.exit(73153);
    }
}

/*
 * Carries a session date, its time zone, the user's local time and an array of channel strings,
 * all kept as raw strings.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class CheckinDate {
    public String sessionDate;
    public String timezone;
    //用户本地时间
    public String localTime;
    public String[] channels;

    public CheckinDate() {
        MethodTrace.enter(73116);
        MethodTrace.exit(73116);
    }
}

/*
 * Groups two flags, a day count and a list of CheckinReviewTask entries, with no logic beyond a
 * traced constructor.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class CheckinMakeupInfo {
    public boolean finished;
    public boolean checked;
    public int numCheckinDays;
    public List<CheckinReviewTask> tasks;

    public CheckinMakeupInfo() {
        MethodTrace.enter(73117);
        MethodTrace.exit(73117);
    }
}

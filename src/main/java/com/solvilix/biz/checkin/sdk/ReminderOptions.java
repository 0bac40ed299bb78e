/*
 * Holds reminder settings for a user: mobile number, an int status, reminder hour and minute, a
 * display number and the days remaining.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class ReminderOptions {
    public long userId;
    public String mobile;
    public int status;
    public int remindHour;
    public int remindMinute;
    public String displayNumber;
    public int daysRemain;

    public ReminderOptions() {
        MethodTrace.enter(73150);
        MethodTrace.exit(73150);
    }
}

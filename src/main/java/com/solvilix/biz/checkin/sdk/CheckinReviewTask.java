/*
 * Describes one task: its name, completion flag, int plan and status fields, and message and info
 * text. A nested Meta holds today's count, the count left, a used time and a URL.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class CheckinReviewTask {
    public String name;
    public boolean finished;
    public Meta meta;
    public int isInPlan;
    public int status;
    public String msg;
    public String info;

    @Keep
    public static class Meta {
        public int numToday;
        public int numLeft;
        public int usedTime;
        public String url;
        public Meta() {
            MethodTrace.enter(73118);
            MethodTrace.exit(73118);
        }
    }
    public CheckinReviewTask() {
        MethodTrace.enter(73119);
        MethodTrace.exit(73119);
    }
}

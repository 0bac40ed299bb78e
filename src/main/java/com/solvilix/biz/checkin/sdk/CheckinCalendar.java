/*
 * Holds check-in calendar data: a map from a date string to CheckinDaysInfo, plus a day count, an
 * image URL and share fields.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.solvilix.biz.model.ShareUrls;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.Map;

@Keep
public class CheckinCalendar {
    //按日期记录的打卡状态
    public Map<String, CheckinDaysInfo> dates;
    public int days;
    public String imageUrl;
    public ShareUrls shareUrls;
    public String shareImg;

    @Keep
    public class CheckinDaysInfo {
        public int numCheckinDays;
        public long id;

        public CheckinDaysInfo() {
            MethodTrace.enter(73113);
            MethodTrace.exit(73113);
        }
    }

    public CheckinCalendar() {
        MethodTrace.enter(73114);
        MethodTrace.exit(73114);
    }
}

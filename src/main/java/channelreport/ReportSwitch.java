package channelreport;

import android.text.TextUtils;

import com.solvilix.base.android.AppHolder;

import abtest.AbTestHelper;

/**
 * Server switches of the channel reports: a report is on when its plan is "enable".
 */
public class ReportSwitch {

    public static boolean isEnabled(String key) {
        return TextUtils.equals(AbTestHelper.getCachedPlan(AppHolder.getApp(), key, "disable"), "enable");
    }
}

package com.solvilix.biz.checkin;

import android.content.Context;

/**
 * Check-in values of this app.
 */
public final class CheckinUtils {

    private CheckinUtils() {
    }

    /**
     * The check-in home (app type) this app checks in for, the one NewsSkeletonApp gives its
     * CheckinInitializer.
     */
    public static String getHomeId(Context context) {
        return "NEWS";
    }
}

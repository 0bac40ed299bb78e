/*
 * Contract for opening the check-in screens: each start method takes the Context to launch from,
 * and the list screen also takes a date string and an object's id and type.
 */
package com.solvilix.router.checkin;

import android.content.Context;

/**
 * Opens the check-in screens.
 */
public interface CheckinLauncher {

    void init(Context context);

    void startCheckinActivity(Context context);

    void startCheckinListActivity(Context context, String strDate, String objId, String objType);

    void startCheckinCalendarActivity(Context context);

    void startCheckinMakeUpListActivity(Context context);

    void startDescribeCheckinActivity(Context context);

    void startCheckinDetailActivity(Context context, long checkinId);
}

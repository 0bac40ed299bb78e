package com.solvilix.biz.checkin.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the check-in module's broadcasts (a check-in or share finished) on to an open check-in
 * page.
 */
public interface CheckinReceiver {

    void register(Context context, BroadcastReceiver receiver);

    void unregister(Context context, BroadcastReceiver receiver);

    /**
     * The script that hands the broadcast's data to the page.
     */
    String buildScript(Intent intent);

    /**
     * What the app itself does with the broadcast once the page has it.
     */
    void handle(Activity activity, Intent intent, BroadcastReceiver receiver);
}

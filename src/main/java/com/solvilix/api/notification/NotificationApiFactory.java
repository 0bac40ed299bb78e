package com.solvilix.api.notification;

import android.content.Context;

import com.solvilix.base.http.SBClient;

/**
 * Builds the notification API on the app's v3 client.
 */
public class NotificationApiFactory {

    public static NotificationApiV3 from(Context context) {
        return SBClient.getInstanceV3(context).getClient().create(NotificationApiV3.class);
    }
}

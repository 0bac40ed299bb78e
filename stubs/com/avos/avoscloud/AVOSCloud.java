// Stand-in for the LeanCloud SDK (not served by any registry): the application context its
// initialize call keeps for push receivers.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    public static Context applicationContext;

    public static void initialize(Context context, String applicationId, String clientKey) {
        applicationContext = context.getApplicationContext();
    }
}

/*
 * Pairs a date string with the AdvertSplash set to show for it; the date is not parsed here.
 */
package com.solvilix.biz.app.sdk.startup.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class FutureAdvertSplash {

    public String date;

    public AdvertSplash launchScreen;

    public FutureAdvertSplash() {
        MethodTrace.enter(36842);
        MethodTrace.exit(36842);
    }
}

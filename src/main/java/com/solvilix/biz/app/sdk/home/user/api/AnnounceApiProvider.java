/*
 * Creates the AnnounceApi from the v3 SBClient on first use and hands the same instance to every
 * caller.
 */
package com.solvilix.biz.app.sdk.home.user.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

/**
 * Holds the one AnnounceApi of the app.
 */
public class AnnounceApiProvider {

    private static volatile AnnounceApi sInstance;

    public static AnnounceApi from(Context context) {
        // Double-checked locking; only the first caller's context reaches SBClient, and the
        // context of later calls is ignored.
        if (sInstance == null) {
            synchronized (AnnounceApiProvider.class) {
                if (sInstance == null) {
                    sInstance = SBClient.getInstanceV3(context).getClient().create(AnnounceApi.class);
                }
            }
        }
        return sInstance;
    }
}

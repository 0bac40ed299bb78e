/*
 * Lazily creates the ActivateApi from the v3 SBClient once and returns that instance on every
 * call.
 */
package com.solvilix.biz.advert.activation.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

/**
 * The one ActivateApi of the app.
 */
public class ActivateApiProvider {

    private static volatile ActivateApi sApi;

    public static ActivateApi get(Context context) {
        // Double-checked locking on the volatile field; the application context keeps no activity
        // alive in the singleton.
        if (sApi == null) {
            synchronized (ActivateApiProvider.class) {
                if (sApi == null) {
                    sApi = SBClient.getInstanceV3(context.getApplicationContext()).getClient().create(ActivateApi.class);
                }
            }
        }
        return sApi;
    }
}

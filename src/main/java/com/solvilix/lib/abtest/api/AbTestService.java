/*
 * Holds one service per process, built lazily on the first getInstance call. getPlan forwards a
 * test id to the API and returns its Observable unchanged.
 */
package com.solvilix.lib.abtest.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import rx.Observable;

/**
 * Asks the server which plan of an A/B test the signed-in user is in.
 */
public class AbTestService {
    /**
     * volatile, so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile AbTestService sInstance;
    private final AbTestApi api;

    private AbTestService(AbTestApi api) {
        this.api = api;
    }

    public static AbTestService getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AbTestService.class) {
                if (sInstance == null) {
                    // The client is built from the first caller's context only. Contexts passed on
                    // later calls are ignored.
                    sInstance = new AbTestService(SBClient.getInstanceV3(context).getClient().create(AbTestApi.class));
                }
            }
        }
        return sInstance;
    }

    public Observable<AbTestApi.AbTestPlan> getPlan(String abTestId) {
        // No caching or retry is done here; each call asks the API again.
        return api.fetchAbTestPlan(abTestId);
    }
}

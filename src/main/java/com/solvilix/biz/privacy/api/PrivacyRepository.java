/*
 * A lazily created, process-wide holder of one PrivacyApi built from the shared SBClient. Its two
 * methods return the API's observables unchanged, leaving threading and subscribing to the caller.
 */
package com.solvilix.biz.privacy.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import rx.Observable;

/**
 * Reads the privacy policies and the current policy version through PrivacyApi.
 */
public class PrivacyRepository {

    private static PrivacyRepository sInstance;

    private final PrivacyApi api;

    private PrivacyRepository(PrivacyApi api) {
        this.api = api;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls ignore the
     * context they are given.
     */
    public static synchronized PrivacyRepository getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrivacyRepository(SBClient.getInstanceV3(context.getApplicationContext())
                .getClient().create(PrivacyApi.class));
        }
        return sInstance;
    }

    public Observable<PrivacyApi.PolicyResponse> fetchPolicies() {
        return api.fetchPolicies();
    }

    public Observable<PrivacyApi.PrivacyPolicyVersion> getPolicyVersion(String appName) {
        return api.fetchPolicyVersion(appName);
    }
}

package com.solvilix.biz.privacy;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.biz.privacy.api.PrivacyApi;
import com.solvilix.biz.privacy.api.PrivacyRepository;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.privacy.PrivacyPreferences;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Whether the user accepted the privacy policy (the notice of app.privacy was confirmed), the
 * listeners waiting for that answer, and the policies the server lists, fetched once per process.
 */
public class PrivacyManager {

    private static PrivacyManager sInstance;

    private final Context context;
    private final List<PrivacyListener> listeners = new CopyOnWriteArrayList<>();
    private final List<PrivacyApi.Policy> policies = new CopyOnWriteArrayList<>();

    private PrivacyManager(Context context) {
        this.context = context;
    }

    public static synchronized PrivacyManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrivacyManager(context.getApplicationContext());
            sInstance.loadPolicies();
        }
        return sInstance;
    }

    private void loadPolicies() {
        PrivacyRepository.getInstance(context)
            .fetchPolicies()
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<PrivacyApi.PolicyResponse>() {
                @Override public void onCompleted() {
                }

                // Without the list, findPolicy finds nothing and links open as plain URLs.
                @Override public void onError(Throwable e) {
                }

                @Override public void onNext(PrivacyApi.PolicyResponse response) {
                    if (response != null && response.objects != null) {
                        policies.clear();
                        policies.addAll(response.objects);
                    }
                }
            });
    }

    public boolean isAccepted() {
        return PrivacyPreferences.isNoticeShown(context);
    }

    public void addListener(PrivacyListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PrivacyListener listener) {
        listeners.remove(listener);
    }

    /**
     * The policy whose web url is the given url, or null.
     */
    @Nullable
    public PrivacyApi.Policy findPolicy(String url) {
        for (PrivacyApi.Policy policy : policies) {
            if (TextUtils.equals(policy.url, url)) {
                return policy;
            }
        }
        return null;
    }
}

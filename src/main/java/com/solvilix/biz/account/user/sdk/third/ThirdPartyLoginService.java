/*
 * Picks which one-click login provider to offer, using a remote gray-scale flag that is fetched
 * and then cached for the whole process. Callers get a lazily created singleton and call
 * requestProvider. Until the flag is cached, each call fetches the config on the IO scheduler and
 * answers the callback on the Android main thread. After that, calls answer at once on the
 * caller's thread. The providers can be swapped through the setters, and the swapped instances are
 * the ones consulted on the next decision.
 */
package com.solvilix.biz.account.user.sdk.third;

import android.content.Context;
import android.util.Log;

import accountapi.AccountV3Api;

import com.solvilix.biz.account.user.http.v3bay.model.OneClickGrayScale;

import oneclick.DefaultFlyVerifyProvider;
import oneclick.DefaultShanyanProvider;
import oneclick.FlyVerifyProvider;
import oneclick.ShanyanProvider;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ThirdPartyLoginService {

    private static volatile ThirdPartyLoginService instance = null;
    /**
     * Null means the gray-scale config has not been resolved yet. It is static, so it is shared by
     * every caller, and it is set either from the response or to false on failure.
     */
    private static volatile Boolean mobEnabled = null;

    private ShanyanProvider shanyan = new DefaultShanyanProvider();
    private FlyVerifyProvider flyVerify = new DefaultFlyVerifyProvider();

    private ThirdPartyLoginService() {
    }

    /**
     * FLY_VERIFY wins only when the remote flag is on and its provider reports enabled. Otherwise
     * SHANYAN is used if enabled. For example, flag on but fly-verify disabled and shanyan enabled
     * gives SHANYAN.
     */
    private OneClickProvider determineProvider(boolean mobEnabled) {
        if (mobEnabled && flyVerify.isEnabled()) {
            return OneClickProvider.FLY_VERIFY;
        }
        if (shanyan.isEnabled()) {
            return OneClickProvider.SHANYAN;
        }
        return OneClickProvider.NOT_SUPPORTED;
    }

    /**
     * Double-checked locking. The volatile field keeps a second thread from seeing a partly built
     * instance outside the lock.
     */
    public static ThirdPartyLoginService getInstance() {
        if (instance == null) {
            synchronized (ThirdPartyLoginService.class) {
                if (instance == null) {
                    instance = new ThirdPartyLoginService();
                }
            }
        }
        return instance;
    }

    public void requestProvider(Context context, final ProviderCallback callback) {
        // Cached path: the callback runs synchronously on the calling thread, not on the main
        // thread as in the fetch path.
        if (mobEnabled != null) {
            if (callback != null) {
                callback.onProviderDetermined(determineProvider(mobEnabled));
            }
            return;
        }
        AccountV3Api.get(context)
                .fetchOneClickGrayScale()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OneClickGrayScale>() {
                    @Override
                    public void call(OneClickGrayScale config) {
                        mobEnabled = config.mobEnabled;
                        Log.d("ThirdPartyLoginService", "fetchGrayScale success, mob_enabled=" + mobEnabled);
                        if (callback != null) {
                            OneClickProvider provider = determineProvider(mobEnabled);
                            Log.d("ThirdPartyLoginService", "determined provider: " + provider);
                            callback.onProviderDetermined(provider);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.e("ThirdPartyLoginService", "fetchGrayScale failed", e);
                        // A failed fetch caches false, so later calls never refetch in this
                        // process and only shanyan can be chosen.
                        mobEnabled = false;
                        if (callback != null) {
                            OneClickProvider provider = determineProvider(false);
                            Log.d("ThirdPartyLoginService", "determined provider (fallback): " + provider);
                            callback.onProviderDetermined(provider);
                        }
                    }
                });
    }

    public FlyVerifyProvider getFlyVerify() {
        return flyVerify;
    }

    public void setFlyVerify(FlyVerifyProvider flyVerify) {
        this.flyVerify = flyVerify;
    }

    public void setShanyan(ShanyanProvider shanyan) {
        this.shanyan = shanyan;
    }

    public ShanyanProvider getShanyan() {
        return shanyan;
    }

    public interface ProviderCallback {
        void onProviderDetermined(OneClickProvider provider);
    }

    public enum OneClickProvider {
        FLY_VERIFY,
        SHANYAN,
        NOT_SUPPORTED
    }
}

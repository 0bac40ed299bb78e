/*
 * Keeps one shared repository whose API proxy is created by the V3 HTTP client's Retrofit
 * instance, and passes the toggle request through to it.
 */
package com.solvilix.news.common.web.x5.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import app.base.BaseRepository;
import rx.Observable;

public class X5RemoteControllerRepository extends BaseRepository {

    private static volatile X5RemoteControllerRepository instance;
    private IX5RemoteControllerApi api;

    private X5RemoteControllerRepository(IX5RemoteControllerApi api) {
        this.api = api;
    }

    /**
     * Double-checked locking on the volatile field; only the first call's context builds the
     * client, and later contexts are ignored.
     */
    public static X5RemoteControllerRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (X5RemoteControllerRepository.class) {
                if (instance == null) {
                    instance = new X5RemoteControllerRepository(SBClient.getInstanceV3(context).getClient().create(IX5RemoteControllerApi.class));
                }
            }
        }
        return instance;
    }

    public Observable<IX5RemoteControllerApi.Data> fetchRemoteController() {
        // Returns the proxy's Observable with no threading or error handling added.
        return api.fetchRemoteController();
    }
}

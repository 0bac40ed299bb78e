/*
 * Asks the server for one definition, given a partner id and a learning id, on the
 * SBClient.getInstance client. The singleton wraps the generated Api, and each response envelope
 * goes to BaseService.handleResponse before reaching the caller. No scheduler is set here.
 */
package com.solvilix.biz.common.api.service;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;

import base.BaseService;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The definitions of a word in the learning plan.
 * Each call unwraps the server's envelope; callers pick threads.
 */
public class DefinitionApi extends BaseService {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile DefinitionApi sInstance;

    private final Api mApi;

    private DefinitionApi(Context context) {
        mApi = SBClient.getInstance(context).getClient().create(Api.class);
    }

    public static DefinitionApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DefinitionApi.class) {
                if (sInstance == null) {
                    // Passing the application context means the static singleton never keeps an
                    // activity alive.
                    sInstance = new DefinitionApi(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /** The definition partnerId of the word that learning learningId learns. */
    public Observable<JsonElement> fetchDefinition(long partnerId, int learningId) {
        // For partnerId 7 and learningId 3 this requests
        // api/v1/bdc/definition/?partner_id=7&learning_id=3, then emits what handleResponse makes
        // of the envelope.
        return mApi.fetchDefinition(partnerId, learningId).flatMap(this::handleResponse);
    }

    interface Api {
        @GET("api/v1/bdc/definition/")
        Observable<SBResponse<JsonElement>> fetchDefinition(@Query("partner_id") long partnerId,
                                                            @Query("learning_id") int learningId);
    }
}

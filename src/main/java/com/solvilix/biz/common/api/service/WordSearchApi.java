/*
 * Fetches a word's short summary or its full entry by id, both as raw JSON, on the
 * SBClient.getInstance client. The singleton wraps the generated Api, and each SBResponse passes
 * through BaseService.handleResponse; callers parse the JsonElement themselves.
 */
package com.solvilix.biz.common.api.service;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;

import base.BaseService;
import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/**
 * A searched word's summary and its full entry.
 * Each call unwraps the server's envelope; callers pick threads.
 */
public class WordSearchApi extends BaseService {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile WordSearchApi sInstance;

    private final Api mApi;

    private WordSearchApi(Context context) {
        mApi = SBClient.getInstance(context).getClient().create(Api.class);
    }

    public static WordSearchApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WordSearchApi.class) {
                if (sInstance == null) {
                    // The application context keeps the static singleton from keeping an activity
                    // alive.
                    sInstance = new WordSearchApi(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public Observable<JsonElement> fetchSummary(long wordId) {
        // wordId 5 requests api/v1/bdc/search/5/summary/.
        return mApi.fetchSummary(wordId).flatMap(this::handleResponse);
    }

    public Observable<JsonElement> fetchDetail(long wordId) {
        // wordId 5 requests api/v1/bdc/search/5/, the same path without the summary part.
        return mApi.fetchDetail(wordId).flatMap(this::handleResponse);
    }

    interface Api {
        @GET("api/v1/bdc/search/{id}/summary/")
        Observable<SBResponse<JsonElement>> fetchSummary(@Path("id") long wordId);

        @GET("api/v1/bdc/search/{id}/")
        Observable<SBResponse<JsonElement>> fetchDetail(@Path("id") long wordId);
    }
}

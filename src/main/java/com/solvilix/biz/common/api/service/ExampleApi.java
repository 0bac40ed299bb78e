/*
 * Fetches a word's example sentences by vocabulary id on the SBClient.getInstance client. The
 * singleton wraps the generated Api, and each SBResponse passes through BaseService.handleResponse
 * before reaching the caller.
 */
package com.solvilix.biz.common.api.service;

import android.content.Context;

import com.solvilix.news.model.Example;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import base.BaseService;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * A word's example sentences.
 * Each call unwraps the server's envelope; callers pick threads.
 */
public class ExampleApi extends BaseService {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile ExampleApi sInstance;

    private final Api mApi;

    private ExampleApi(Context context) {
        mApi = SBClient.getInstance(context).getClient().create(Api.class);
    }

    public static ExampleApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ExampleApi.class) {
                if (sInstance == null) {
                    // The application context keeps the static singleton from keeping an activity
                    // alive.
                    sInstance = new ExampleApi(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public Observable<List<Example>> fetchExamples(long wordId) {
        // wordId 12 requests api/v1/bdc/example/?vocabulary_id=12.
        return mApi.fetchExamples(wordId).flatMap(this::handleResponse);
    }

    interface Api {
        @GET("api/v1/bdc/example/")
        Observable<SBResponse<List<Example>>> fetchExamples(@Query("vocabulary_id") long wordId);
    }
}

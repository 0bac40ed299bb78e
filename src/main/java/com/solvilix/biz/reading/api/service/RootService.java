/*
 * Lazily creates one RootService around a Retrofit RootApi proxy and turns ids into the string
 * queries RootApi expects. getSingleRoots joins a list with commas. getSingleRoot sends one id and
 * reduces the reply to its first root, and getTrialRoot passes its call straight through.
 */
package com.solvilix.biz.reading.api.service;

import android.content.Context;

import rx.functions.Func1;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.api.RootApi;
import com.solvilix.biz.reading.model.api.root.SingleRoot;

import base.BaseService;

import java.util.List;

import rx.Observable;

public class RootService extends BaseService {
    private static RootService instance;
    private final RootApi api;

    private RootService(RootApi api) {
        this.api = api;
    }

    public static synchronized RootService getInstance(Context context) {
        if (instance == null) {
            SBClient client = SBClient.getInstanceV3(context);
            instance = new RootService(client.getClient().create(RootApi.class));
        }
        return instance;
    }

    /**
     * Joins ids with commas, so ["a","b"] gives "a,b", and a null or empty list gives an empty
     * string. The loop leaves a trailing comma, which the step below removes.
     */
    private String joinIds(List<String> ids) {
        StringBuilder builder = new StringBuilder();
        if (ids == null || ids.isEmpty()) {
            return builder.toString();
        }

        for (String id : ids) {
            builder.append(id).append(",");
        }

        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    public Observable<SingleRoot> getSingleRoot(String vocabId) {
        return api.fetchSingleRoots(vocabId)
                .flatMap(new Func1<List<SingleRoot>, Observable<SingleRoot>>() {
                    @Override
                    public Observable<SingleRoot> call(List<SingleRoot> singleRoots) {
                        // Emits the first root, or null when the reply is null or empty.
                        return Observable
                                .just(singleRoots == null || singleRoots.isEmpty() ? null : singleRoots.get(0));
                    }
                });
    }

    public Observable<List<SingleRoot>> getSingleRoots(List<String> vocabIds) {
        return api.fetchSingleRoots(joinIds(vocabIds));
    }

    public Observable<JsonElement> getTrialRoot() {
        return api.trialRoot();
    }
}

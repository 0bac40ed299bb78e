package com.solvilix.biz.reading.api.service;

import android.content.Context;

import functions.Func;

import com.google.renamedgson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.api.RootApi;
import com.solvilix.biz.reading.model.api.root.SingleRoot;

import base.BaseService;

import java.util.List;

import rx.c_2;

/**
 * Fetches word roots. List lookups are joined into a single comma-separated query value.
 */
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
     * A null or empty list gives "", and [a, b] gives "a,b". Ids are joined as-is, without
     * trimming or escaping.
     */
    private String joinIds(List<String> ids) {
        StringBuilder builder = new StringBuilder();
        if (ids == null || ids.isEmpty()) {
            return builder.toString();
        }

        for (String id : ids) {
            builder.append(id).append(",");
        }

        // Removes the comma left after the last id.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    /**
     * Sends the single id without joining and keeps only the first root. A null or empty reply
     * becomes null.
     */
    public c_2<SingleRoot> getSingleRoot(String vocabId) {
        return api.fetchSingleRoots(vocabId)
                .t(new Func<List<SingleRoot>, c_2<SingleRoot>>() {
                    @Override
                    public c_2<SingleRoot> call(List<SingleRoot> singleRoots) {
                        return c_2
                                .y(singleRoots == null || singleRoots.isEmpty() ? null : singleRoots.get(0));
                    }
                });
    }

    public c_2<List<SingleRoot>> getSingleRoots(List<String> vocabIds) {
        return api.fetchSingleRoots(joinIds(vocabIds));
    }

    public c_2<JsonElement> getTrialRoot() {
        return api.trialRoot();
    }
}

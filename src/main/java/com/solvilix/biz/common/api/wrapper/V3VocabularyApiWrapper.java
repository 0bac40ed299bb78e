/*
 * Looks words up through V3VocabularyApi on the SBClient.getInstanceV3 client, either by word text
 * or by vocabulary id. Both calls return the interface's Observable unchanged, with no envelope
 * handling.
 */
package com.solvilix.biz.common.api.wrapper;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.api.V3VocabularyApi;

import base.BaseService;

import rx.Observable;

/**
 * Looks words up in the dictionary (V3VocabularyApi).
 */
public class V3VocabularyApiWrapper extends BaseService {
    /**
     * Not volatile; it is only touched inside the synchronized getInstance.
     */
    private static V3VocabularyApiWrapper instance;
    private final V3VocabularyApi api;

    private V3VocabularyApiWrapper(V3VocabularyApi api) {
        this.api = api;
    }

    public static synchronized V3VocabularyApiWrapper getInstance(Context context) {
        if (instance == null) {
            SBClient client = SBClient.getInstanceV3(context);
            instance = new V3VocabularyApiWrapper(client.getClient().create(V3VocabularyApi.class));
        }
        return instance;
    }

    public Observable<V3VocabularyApi.VocData> fetchVocData(String word) {
        // Passes the word straight through as the word query parameter.
        return api.fetchVocData(word);
    }

    public Observable<V3VocabularyApi.VocData> fetchVocDataById(String vocabularyId) {
        return api.fetchVocDataById(vocabularyId);
    }
}

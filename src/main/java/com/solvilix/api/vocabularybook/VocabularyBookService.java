/*
 * Keeps one VocabularyBookApi client on the v3 SBClient, created on the first getInstance call
 * under the class lock. addNewWord sends the request as it is and returns the raw JSON, with no
 * envelope step.
 */
package com.solvilix.api.vocabularybook;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;

import base.BaseService;

import rx.Observable;

/**
 * Adds words to the user's vocabulary book.
 */
public class VocabularyBookService extends BaseService {
    private static VocabularyBookService instance;
    private final VocabularyBookApi api;

    private VocabularyBookService(VocabularyBookApi api) {
        this.api = api;
    }

    public static synchronized VocabularyBookService getInstance(Context context) {
        if (instance == null) {
            SBClient client = SBClient.getInstanceV3(context);
            instance = new VocabularyBookService(client.getClient().create(VocabularyBookApi.class));
        }
        return instance;
    }

    /**
     * No field of req is checked or filled in here.
     */
    public Observable<JsonElement> addNewWord(VocabularyBookApi.NewWordReq req) {
        return api.addNewWord(req);
    }
}

package com.solvilix.news.common.api.service;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.api.WordApi;
import com.solvilix.news.common.model.Category;

import base.BaseService;
import rx.Observable;

/**
 * The word filter screen's requests: the user's reading category, the list of all categories and
 * the change of category. Each call unwraps the server's envelope; callers pick threads.
 */
public class WordFilterApi extends BaseService {

    private static volatile WordFilterApi sInstance;

    private final WordApi mApi;

    private WordFilterApi(Context context) {
        mApi = SBClient.getInstance(context).getClient().create(WordApi.class);
    }

    public static WordFilterApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WordFilterApi.class) {
                if (sInstance == null) {
                    sInstance = new WordFilterApi(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public Observable<Category> fetchUserCategory() {
        return mApi.category().flatMap(this::handleResponse);
    }

    /**
     * A JSON object whose keys are the category ids and whose values are their names.
     */
    public Observable<JsonElement> fetchCategories() {
        return mApi.categoryAll().flatMap(this::handleResponse);
    }

    public Observable<Category> updateUserCategory(int category) {
        return mApi.updateCategory(category).flatMap(this::handleResponse);
    }
}

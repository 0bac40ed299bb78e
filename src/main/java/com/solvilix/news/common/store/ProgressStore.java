/*
 * Stores one JSON copy of ArticleState per user and article in the article_progress preferences
 * and reads it back, through a single shared instance.
 */
package com.solvilix.news.common.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.base.http.Model;
import com.solvilix.news.common.model.ArticleState;

/**
 * Keeps each user's reading progress per article in preferences.
 */
public class ProgressStore {

    private static final ProgressStore sInstance = new ProgressStore();

    public static ProgressStore getInstance() {
        return sInstance;
    }

    private static SharedPreferences prefs() {
        return AppContextProvider.get().getSharedPreferences("article_progress", Context.MODE_PRIVATE);
    }

    /**
     * User 3 and article "a1" give the key "3_a1".
     */
    private static String key(long userId, String articleId) {
        return userId + "_" + articleId;
    }

    /**
     * Null when this user has no saved progress in the article.
     */
    public ArticleState get(long userId, String articleId) {
        String json = prefs().getString(key(userId, articleId), null);
        return json == null ? null : Model.fromJson(json, ArticleState.class);
    }

    public void save(long userId, ArticleState state) {
        // The key uses the state's own article id, so get(userId, state.getArticleId()) finds it.
        // apply updates memory at once and writes to disk in the background.
        prefs().edit().putString(key(userId, state.getArticleId()), Model.toJson(state)).apply();
    }
}

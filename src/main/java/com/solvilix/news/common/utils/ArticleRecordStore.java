/*
 * Adds an article id to a string set in the article_records preferences; an id already there
 * leaves the set unchanged.
 */
package com.solvilix.news.common.utils;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the articles opened on this device.
 */
public class ArticleRecordStore {

    private static final String PREFS = "article_records";
    private static final String KEY = "opened";

    public static void save(Context context, String articleId) {
        // The set from getStringSet must not be changed in place, so it is copied first.
        Set<String> ids = new HashSet<>(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet(KEY, new HashSet<String>()));
        ids.add(articleId);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY, ids).apply();
    }
}

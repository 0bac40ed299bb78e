/*
 * Exposes the notes of a news article as an Observable, through a Retrofit interface built on the
 * SBClient v3 client and kept in one process-wide instance. The page comes back as parsed, with no
 * envelope unwrapping.
 */
package com.solvilix.news.common.api.service;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.model.UserNewsNoteInfo;
import com.solvilix.news.common.readingmodel.api.Page;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/**
 * News statistics the note screens read: the notes written on a news article.
 */
public class AdsAndStatsApi {

    interface Api {
        @GET("news/articles/{article_id}/notes")
        Observable<Page<UserNewsNoteInfo>> fetchNewsNotes(@Path("article_id") String articleId);
    }

    private static volatile AdsAndStatsApi sInstance;

    private final Api mApi;

    private AdsAndStatsApi(Context context) {
        mApi = SBClient.getInstanceV3(context).getClient().create(Api.class);
    }

    /**
     * Double-checked creation; only the first caller's Context builds the client.
     */
    public static AdsAndStatsApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdsAndStatsApi.class) {
                if (sInstance == null) {
                    sInstance = new AdsAndStatsApi(context);
                }
            }
        }
        return sInstance;
    }

    public Observable<Page<UserNewsNoteInfo>> getNewsNotes(String articleId) {
        // articleId fills {article_id} in the request path.
        return mApi.fetchNewsNotes(articleId);
    }
}

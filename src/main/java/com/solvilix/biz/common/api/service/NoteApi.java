/*
 * Fetches notes on a word from a single endpoint, where the type query chooses between everyone's
 * public notes and the user's own. The singleton wraps the generated Api, and each response
 * envelope passes through BaseService.handleResponse.
 */
package com.solvilix.biz.common.api.service;

import android.content.Context;

import com.solvilix.biz.common.model.Note;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import base.BaseService;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The notes written on a word: everyone's shared notes, or the user's own.
 * Each call unwraps the server's envelope; callers pick threads.
 */
public class NoteApi extends BaseService {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile NoteApi sInstance;

    private final Api mApi;

    private NoteApi(Context context) {
        mApi = SBClient.getInstance(context).getClient().create(Api.class);
    }

    public static NoteApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NoteApi.class) {
                if (sInstance == null) {
                    // The application context keeps the static singleton from keeping an activity
                    // alive.
                    sInstance = new NoteApi(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public Observable<List<Note>> fetchPublicNotes(long wordId) {
        // wordId 12 requests api/v1/bdc/note/?vocabulary_id=12&type=public.
        return mApi.fetchNotes(wordId, "public").flatMap(this::handleResponse);
    }

    public Observable<List<Note>> fetchMyNotes(long wordId) {
        // The same request with type=mine, so the server returns only the user's own notes.
        return mApi.fetchNotes(wordId, "mine").flatMap(this::handleResponse);
    }

    interface Api {
        @GET("api/v1/bdc/note/")
        Observable<SBResponse<List<Note>>> fetchNotes(@Query("vocabulary_id") long wordId, @Query("type") String type);
    }
}

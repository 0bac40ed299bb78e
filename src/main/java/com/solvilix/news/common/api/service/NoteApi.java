package com.solvilix.news.common.api.service;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.news.common.api.ArticleNoteApi;
import com.solvilix.news.common.model.ReadingNote;

import java.util.HashMap;
import java.util.Map;

import base.BaseService;
import rx.Observable;
import rx.functions.Func1;

/**
 * The news article notes' requests, through ArticleNoteApi; each answer is unwrapped from the
 * server's envelope.
 */
public class NoteApi extends BaseService {

    private static volatile NoteApi sInstance;

    private final ArticleNoteApi mApi;

    private NoteApi(Context context) {
        mApi = SBClient.getInstance(context).getClient().create(ArticleNoteApi.class);
    }

    public static NoteApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NoteApi.class) {
                if (sInstance == null) {
                    sInstance = new NoteApi(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the text of the user's note.
     */
    public Observable<ReadingNote> sendNote(String noteId, String content) {
        Map<String, String> body = new HashMap<>();
        body.put("content", content);
        return mApi.updateReadingNote(noteId, body).flatMap(new Func1<SBResponse<ReadingNote>, Observable<ReadingNote>>() {
            @Override
            public Observable<ReadingNote> call(SBResponse<ReadingNote> response) {
                return handleResponse(response);
            }
        });
    }
}

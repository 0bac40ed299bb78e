package com.solvilix.news.common.api.service;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.news.common.api.ArticleNoteApi;
import com.google.gson.JsonElement;
import com.solvilix.news.common.model.DetailReadingNotePage;
import com.solvilix.news.common.model.ReadingNote;
import com.solvilix.news.common.model.ReadingNotePage;
import com.solvilix.news.common.model.UserArticleNotePage;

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
     * One page (from 1) of the notes on a paragraph.
     */
    public Observable<ReadingNotePage> fetchReadingNotes(int page, String paraId) {
        return mApi.fetchReadingNotes(page, 20, paraId).flatMap(new Func1<SBResponse<ReadingNotePage>, Observable<ReadingNotePage>>() {
            @Override
            public Observable<ReadingNotePage> call(SBResponse<ReadingNotePage> response) {
                return handleResponse(response);
            }
        });
    }

    /**
     * Sends the note's current vote state; the server turns the vote the other way.
     */
    public Observable<JsonElement> voteNote(String noteId, boolean isVotedUp) {
        Map<String, String> body = new HashMap<>();
        body.put("is_voted_up", String.valueOf(isVotedUp));
        return mApi.voteReadingNote(noteId, body).flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> response) {
                return handleResponse(response);
            }
        });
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

    /**
     * Votes a news note up, or takes the vote back when it is voted already.
     */
    public Observable<JsonElement> toggleVote(String noteId, boolean voted) {
        Map<String, String> body = new HashMap<>();
        body.put("is_voted_up", String.valueOf(voted));
        return mApi.voteReadingNote(noteId, body).flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> response) {
                return handleResponse(response);
            }
        });
    }

    /**
     * One page (from 1) of the articles the user wrote notes on, each with its notes.
     */
    public Observable<UserArticleNotePage> fetchMyNotes(int page, int pageSize) {
        return mApi.fetchMyAllReadingNotes(page, pageSize, true).flatMap(this::handleResponse);
    }

    /**
     * One page (from 1) of the user's notes on one article.
     */
    public Observable<DetailReadingNotePage> fetchMyArticleNotes(String articleId, int page, int pageSize) {
        return mApi.fetchMyReadingNotes(articleId, page, pageSize, true).flatMap(this::handleResponse);
    }
}

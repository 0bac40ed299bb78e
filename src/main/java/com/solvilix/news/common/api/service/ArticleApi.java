/*
 * Wraps the Retrofit interface com.solvilix.news.common.api.ArticleApi, built on the default
 * SBClient client, in one process-wide instance. The fully qualified name tells that interface
 * apart from this class, which has the same simple name. Each method makes one request and
 * flatMaps the SBResponse through handleResponse, so subscribers receive the payload instead of
 * the envelope.
 */
package com.solvilix.news.common.api.service;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.Match;
import com.solvilix.news.common.model.WordGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.BaseService;
import rx.Observable;
import rx.functions.Func1;

/**
 * The news article's requests, through the api.ArticleApi endpoints; each answer is unwrapped from
 * the server's envelope.
 */
public class ArticleApi extends BaseService {

    /**
     * volatile for the double-checked creation in getInstance.
     */
    private static volatile ArticleApi sInstance;

    private final com.solvilix.news.common.api.ArticleApi mApi;

    private ArticleApi(Context context) {
        mApi = SBClient.getInstance(context).getClient().create(com.solvilix.news.common.api.ArticleApi.class);
    }

    /**
     * Only the Context passed on the first call builds the client; later ones are ignored.
     */
    public static ArticleApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ArticleApi.class) {
                if (sInstance == null) {
                    sInstance = new ArticleApi(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static ArticleApi get(Context context) {
        return getInstance(context);
    }

    public Observable<ArticleContent> getArticle(String articleId) {
        return mApi.fetchArticleContent(articleId).flatMap(new Func1<SBResponse<ArticleContent>, Observable<ArticleContent>>() {
            @Override
            public Observable<ArticleContent> call(SBResponse<ArticleContent> response) {
                return handleResponse(response);
            }
        });
    }

    /**
     * Sends the opposite of the current like state: "disfavor" for a liked article, else "favor".
     */
    public Observable<JsonElement> toggleLike(String articleId, boolean liked) {
        Map<String, String> body = new HashMap<>();
        // The caller passes the state before the tap, so liked=true sends
        // {"operation":"disfavor"}.
        body.put("operation", liked ? "disfavor" : "favor");
        return mApi.operateUserArticle(articleId, body).flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> response) {
                return handleResponse(response);
            }
        });
    }

    public Observable<List<WordGroup>> getWordGroups(String articleId) {
        // Word groups come from the article's annotation endpoint.
        return mApi.fetchArticleAnnotation(articleId).flatMap(new Func1<SBResponse<List<WordGroup>>, Observable<List<WordGroup>>>() {
            @Override
            public Observable<List<WordGroup>> call(SBResponse<List<WordGroup>> response) {
                return handleResponse(response);
            }
        });
    }

    /**
     * The article's words the user has learned.
     */
    public Observable<List<Match>> getLearnedWords(String articleId) {
        // The two match queries share getMatches and differ only in the match type string sent to
        // the server.
        return getMatches(articleId, "learned");
    }

    /**
     * The article's words that are new to the user.
     */
    public Observable<List<Match>> getNewWords(String articleId) {
        return getMatches(articleId, "unlearned");
    }

    private Observable<List<Match>> getMatches(String articleId, String matchType) {
        // matchType is sent as given, "learned" or "unlearned" from the two public callers.
        return mApi.fetchArticleMatchVocabs(articleId, matchType).flatMap(new Func1<SBResponse<List<Match>>, Observable<List<Match>>>() {
            @Override
            public Observable<List<Match>> call(SBResponse<List<Match>> response) {
                return handleResponse(response);
            }
        });
    }

    /**
     * Marks the article finished, with the seconds spent reading it.
     */
    public Observable<JsonElement> finish(String articleId, long usedSeconds) {
        // The map holds Object values so usedSeconds goes in as a long beside the "finish"
        // operation, unlike toggleLike's String-only body.
        Map<String, Object> body = new HashMap<>();
        body.put("operation", "finish");
        body.put("used_time", usedSeconds);
        return mApi.finishReading(articleId, body).flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> response) {
                return handleResponse(response);
            }
        });
    }
}

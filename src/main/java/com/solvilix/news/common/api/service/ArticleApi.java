package com.solvilix.news.common.api.service;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.news.common.model.ArticleContent;

import java.util.HashMap;
import java.util.Map;

import base.BaseService;
import rx.Observable;
import rx.functions.Func1;

/**
 * The news article's requests, through the api.ArticleApi endpoints; each answer is unwrapped from
 * the server's envelope.
 */
public class ArticleApi extends BaseService {

    private static volatile ArticleApi sInstance;

    private final com.solvilix.news.common.api.ArticleApi mApi;

    private ArticleApi(Context context) {
        mApi = SBClient.getInstance(context).getClient().create(com.solvilix.news.common.api.ArticleApi.class);
    }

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
        body.put("operation", liked ? "disfavor" : "favor");
        return mApi.operateUserArticle(articleId, body).flatMap(new Func1<SBResponse<JsonElement>, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(SBResponse<JsonElement> response) {
                return handleResponse(response);
            }
        });
    }
}

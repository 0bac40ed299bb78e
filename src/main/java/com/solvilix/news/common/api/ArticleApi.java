/*
 * Declares Retrofit endpoints for news articles. Each returns an RxJava Observable of an
 * SBResponse wrapper, so callers can add schedulers and lifecycle binding before subscribing.
 * Lists, content, matched vocabulary and annotations are fetched with GET, and two PUT methods
 * write to the same per-user article path.
 */
package com.solvilix.news.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.ArticleSnippetPage;
import com.solvilix.news.common.model.Match;
import com.solvilix.news.common.model.WordGroup;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ArticleApi {

    @GET("/api/v2/news/articles/")
    Observable<SBResponse<ArticleSnippetPage>> fetchNewsList(@Query("ipp") int ipp,
                                                             @Query("page") int page);

    /**
     * Uses the same path as fetchNewsList but sends only the hot flag and no paging parameters.
     */
    @GET("/api/v2/news/articles/")
    Observable<SBResponse<ArticleSnippetPage>> fetchHotNewsList(@Query("hot") boolean hot);

    /**
     * listType is sent as the list_type query value, alongside the ipp and page values.
     */
    @GET("/api/v2/news/user/articles/")
    Observable<SBResponse<ArticleSnippetPage>> fetchUserArticleList(@Query("ipp") int ipp,
                                                                    @Query("page") int page,
                                                                    @Query("list_type") String listType);

    /**
     * articleId fills the {article_id} path segment, which Retrofit URL-encodes.
     */
    @GET("/api/v2/news/articles/{article_id}/")
    Observable<SBResponse<ArticleContent>> fetchArticleContent(@Path("article_id") String articleId);

    /**
     * matchType is sent as the match_type query value.
     */
    @GET("/api/v2/news/articles/{article_id}/matched_vocabs/")
    Observable<SBResponse<List<Match>>> fetchArticleMatchVocabs(@Path("article_id") String articleId,
                                                                @Query("match_type") String matchType);

    @GET("/api/v2/news/articles/{article_id}/annotation/")
    Observable<SBResponse<List<WordGroup>>> fetchArticleAnnotation(@Path("article_id") String articleId);

    /**
     * Both PUT methods target the same URL, and the map becomes the request body through
     * Retrofit's configured converter. This one takes string values only, while finishReading
     * accepts values of any type.
     */
    @PUT("/api/v2/news/user/articles/{article_id}/")
    Observable<SBResponse<JsonElement>> operateUserArticle(@Path("article_id") String articleId,
                                                           @Body Map<String, String> data);

    @PUT("/api/v2/news/user/articles/{article_id}/")
    Observable<SBResponse<JsonElement>> finishReading(@Path("article_id") String articleId,
                                                      @Body Map<String, Object> data);
}

/*
 * Retrofit endpoints for news articles and the user's reading progress, each returning an RxJava
 * Observable of SBResponse. Listings return ArticleSnippetPage pages. An article's content,
 * annotation, audio and matched vocabulary are fetched by article id, and two of these come in two
 * forms from the same URL: a typed model and a raw JsonElement. User article state is changed by a
 * PUT to one user-article path. Paths here have no leading slash, so Retrofit appends them to the
 * base URL's path.
 */
package com.solvilix.news.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.ArticleSnippetPage;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.Match;
import com.solvilix.news.common.model.StatsRes;
import com.solvilix.news.common.model.WordGroup;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface NewsApi {


    /**
     * ipp is the page size and page the page number, with the size passed first.
     */
    @GET("api/v2/news/articles/")
    Observable<SBResponse<ArticleSnippetPage>> fetchNewsList(@Query("ipp") int pageSize,
                                                             @Query("page") int page);
    /**
     * 获取文章
     */
    @GET("api/v2/news/articles/{article_id}/")
    Observable<SBResponse<ArticleContent>> fetchArticleContent(@Path("article_id") String articleId, @Query("user_created_at") String user_created_at);

    /**
     * 获取文章标注
     */
    @GET("api/v2/news/articles/{article_id}/annotation/")
    Observable<SBResponse<List<WordGroup>>> fetchArticleAnnotation(@Path("article_id") String articleId);

    /**
     * Same URL as fetchArticleAnnotation, but the reply is left as a raw JsonElement instead of a
     * WordGroup list.
     */
    @GET("api/v2/news/articles/{article_id}/annotation/")
    Observable<SBResponse<JsonElement>> fetchArticleAnnotationJson(@Path("article_id") String articleId);

    /**
     * 获取文章音频
     */
    @GET("api/v2/news/articles/{article_id}/audio/")
    Observable<SBResponse<Map<String, List<String>>>> fetchArticleAudio(@Path("article_id") String articleId);

    /**
     * 获取文章匹配词汇
     */
    @GET("api/v2/news/articles/{article_id}/matched_vocabs/")
    Observable<SBResponse<List<Match>>> fetchArticleMatchVocabs(@Path("article_id") String articleId,
                                                                @Query("match_type") String match);
    /**
     * Raw JsonElement twin of fetchArticleMatchVocabs; match_type is passed through unchanged.
     */
    @GET("api/v2/news/articles/{article_id}/matched_vocabs/")
    Observable<SBResponse<JsonElement>> fetchArticleMatchVocabsJson(@Path("article_id") String articleId,
                                                                @Query("match_type") String match);

    /**
     * list_type is sent as given, alongside the same ipp and page paging as the article listing.
     */
    @GET("api/v2/news/user/articles/")
    Observable<SBResponse<ArticleSnippetPage>> fetchUserArticleList(@Query("ipp") int pageSize,
                                                                    @Query("page") int page,
                                                                    @Query("list_type") String listType);

    /**
     * finishReading and operateUserArticle PUT to the same path; this one accepts Object values
     * such as numbers, while operateUserArticle takes only strings.
     */
    @PUT("api/v2/news/user/articles/{article_id}/")
    Observable<SBResponse<JsonElement>> finishReading(@Path("article_id") String articleId,
                                                      @Body Map<String, Object> other);

    @PUT("api/v2/news/user/articles/{article_id}/")
    Observable<SBResponse<JsonElement>> operateUserArticle(@Path("article_id") String articleId,
                                                           @Body Map<String, String> other);

    /**
     * Same listing path as fetchNewsList with a category_id query added.
     */
    @GET("api/v2/news/articles/")
    Observable<SBResponse<ArticleSnippetPage>> fetchNewsByCategoryId(@Query("ipp") int pageSize,
                                                                     @Query("page") int page,
                                                                     @Query("category_id") String categoryId);

    /**
     * Same listing path, sent with only the hot flag and no paging parameters.
     */
    @GET("api/v2/news/articles/")
    Observable<SBResponse<ArticleSnippetPage>> fetchHotNewsList(@Query("hot") boolean other);

    /**
     * Takes no parameters; the mine segment in the path selects the user's own stats.
     */
    @GET("api/v2/news/userstats/mine/")
    Observable<SBResponse<StatsRes>> fetchNewsProgress();

    @GET("api/v2/news/checkin/status/")
    Observable<SBResponse<DailyTaskRes>> fetchDailyTaskStatus();
}

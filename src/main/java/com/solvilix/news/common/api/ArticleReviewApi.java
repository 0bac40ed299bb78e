/*
 * Retrofit endpoints for article reviews, each returning an RxJava Observable of SBResponse. A
 * review is created under an article path, then voted on or updated by review id. Listings come
 * either from the user's review path or from an article's review path, where the newest and hot
 * lists share one URL and differ only by the sort query. Paths begin with a slash, so they resolve
 * from the host root.
 */
package com.solvilix.news.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.news.common.model.ArticleReview;
import com.solvilix.news.common.model.ArticleReviewPage;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ArticleReviewApi {

    @POST("/api/v2/news/articles/{article_id}/reviews/")
    Observable<SBResponse<JsonElement>> createReview(@Path("article_id") String articleId,
                                                     @Body Map<String, Object> other);

    /**
     * Parameter order here is ipp then page, the reverse of the article listings below, so callers
     * pass the page size first.
     */
    @GET("/api/v2/news/reviews/")
    Observable<SBResponse<ArticleReviewPage>> fetchMyReviewList(@Query("ipp") int pageSize,
                                                                @Query("page") int page);

    /**
     * The argument named hot is sent as the sort query value; the same path without sort is
     * fetchHotReviewList.
     */
    @GET("/api/v2/news/articles/{article_id}/reviews/")
    Observable<SBResponse<ArticleReviewPage>> fetchNewestReviewList(@Path("article_id") String articleId,
                                                                    @Query("page") int page,
                                                                    @Query("ipp") int pageSize,
                                                                    @Query("sort") String hot);

    /**
     * Returns a single ArticleReview from the mine sub-path rather than a page.
     */
    @GET("/api/v2/news/articles/{article_id}/reviews/mine/")
    Observable<SBResponse<ArticleReview>> fetchMyReview(@Path("article_id") String articleId);

    @GET("/api/v2/news/articles/{article_id}/reviews/")
    Observable<SBResponse<ArticleReviewPage>> fetchHotReviewList(@Path("article_id") String articleId,
                                                                 @Query("page") int page,
                                                                 @Query("ipp") int pageSize);

    @PUT("/api/v2/news/reviews/{review_id}/vote/")
    Observable<SBResponse<JsonElement>> voteReview(@Path("review_id") String reviewId,
                                                   @Body Map<String, String> other);

    /**
     * Body map values are strings here, while createReview takes a map with Object values.
     */
    @PUT("/api/v2/news/reviews/{review_id}/")
    Observable<SBResponse<JsonElement>> updateReview(@Path("review_id") String reviewId,
                                                     @Body Map<String, String> other);
}

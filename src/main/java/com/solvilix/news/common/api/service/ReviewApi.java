package com.solvilix.news.common.api.service;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.api.ArticleReviewApi;
import com.solvilix.news.common.model.ArticleReview;
import com.solvilix.news.common.model.ArticleReviewPage;

import java.util.HashMap;
import java.util.Map;

import base.BaseService;
import rx.Observable;

/**
 * The user's news article reviews, through ArticleReviewApi; each answer is unwrapped from the
 * server's envelope.
 */
public class ReviewApi extends BaseService {

    private static volatile ReviewApi sInstance;

    private final ArticleReviewApi mApi;

    private ReviewApi(Context context) {
        mApi = SBClient.getInstance(context).getClient().create(ArticleReviewApi.class);
    }

    public static ReviewApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ReviewApi.class) {
                if (sInstance == null) {
                    sInstance = new ReviewApi(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * One page (from 1) of the reviews the user wrote.
     */
    public Observable<ArticleReviewPage> fetchMyReviews(int page, int pageSize) {
        return mApi.fetchMyReviewList(pageSize, page).flatMap(this::handleResponse);
    }

    /**
     * The user's review of the article; an article without one answers with an error.
     */
    public Observable<ArticleReview> fetchMyReview(String articleId) {
        return mApi.fetchMyReview(articleId).flatMap(this::handleResponse);
    }

    /**
     * Sets the user's vote on the review.
     */
    public Observable<JsonElement> voteReview(String reviewId, boolean votedUp) {
        Map<String, String> body = new HashMap<>();
        body.put("is_voted_up", String.valueOf(votedUp));
        return mApi.voteReview(reviewId, body).flatMap(this::handleResponse);
    }
}

package com.solvilix.news.review.reader.model;

import com.google.gson.JsonElement;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes;

import rx.Observable;

/**
 * What the reader review screen loads: the article's reviews page by page, today's reading task
 * and check-in status, and the user's own review.
 */
public interface ReaderReviewModel {

    Observable<JsonElement> updateReview(String reviewId, String reviewText, boolean isCreate);

    Observable<ArticleReviewsRes> fetchArticleReviews(String id, int page);

    Observable<DailyTaskRes> fetchDailyTask();

    Observable<CheckinStatus> fetchCheckinStatus();
}

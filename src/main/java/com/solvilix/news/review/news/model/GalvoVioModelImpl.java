/*
 * Supplies the data calls of the review screen by passing each NewsReviewModel method on to a
 * service. Review, vote and daily-task calls go to NewsApiService, and check-in calls go to the
 * CheckinService looked up through Router. Progress goes to KtNewsV3ApiService and permission to
 * ReadingApiService. Each method returns the service's Observable as is, with no scheduling or
 * caching here, so callers choose the threads and the subscription lifetime.
 */
package com.solvilix.news.review.news.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.checkin.sdk.v3.ContinueCheckin;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.biz.reading.model.api.UserPermission;
import com.solvilix.news.common.api.service.KtNewsV3ApiService;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.common.model.ArticleReviewPage;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.StatsRes;

import router.Router;

import rx.Observable;

import reviewmodel.NewsReviewModel;

public class GalvoVioModelImpl extends SBMvpModel implements NewsReviewModel {

    public GalvoVioModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<ArticleReviewPage> fetchArticleReviews(String articleId, int page) {
        // Sorted by "time" and paged by the page number the caller passes.
        return NewsApiService.getInstance(context).fetchReviews(articleId, "time", page);
    }

    @Override
    public Observable<JsonElement> deleteReviewsVote(String reviewId) {
        // Returns the raw JsonElement response without parsing it into a model.
        return NewsApiService.getInstance(context).deleteReviewsVote(reviewId);
    }

    @Override
    public Observable<CheckinDaysNum> fetchCheckinDaysNum() {
        // Router resolves the check-in service on every call; this class keeps no instance of it.
        return Router.getInstance().getService(CheckinService.class).getCheckinDaysNum(context);
    }

    @Override
    public Observable<CheckinStatus> fetchCheckinStatus() {
        return Router.getInstance().getService(CheckinService.class).getCheckinStatus(context);
    }

    @Override
    public Observable<ContinueCheckin> fetchContinuousCheckin() {
        return Router.getInstance().getService(CheckinService.class).fetchContinuousCheckin(context);
    }

    @Override
    public Observable<DailyTaskRes> fetchDailyTaskStatus() {
        return NewsApiService.getInstance(context).fetchDailyTaskStatus();
    }

    @Override
    public Observable<StatsRes> fetchNewsProgress() {
        // Unlike the other calls, this service is obtained without a context.
        return KtNewsV3ApiService.getInstance().fetchNewsProgressSafe();
    }

    @Override
    public Observable<UserPermission> fetchUserPermission(String docId) {
        return ReadingApiService.getInstance(context).getUserPermission(docId);
    }

    @Override
    public Observable<ArticleReviewPage> fetchVotedReviews(String articleId) {
        // Same endpoint as fetchArticleReviews, but sorted by "vote" and always page 1, so only
        // the first page of voted reviews is fetched.
        return NewsApiService.getInstance(context).fetchReviews(articleId, "vote", 1);
    }

    @Override
    public Observable<JsonElement> postReviewsVote(String reviewId) {
        return NewsApiService.getInstance(context).postReviewsVote(reviewId);
    }
}

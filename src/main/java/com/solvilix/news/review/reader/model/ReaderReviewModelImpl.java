package com.solvilix.news.review.reader.model;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.bay.lib.service.ServiceLocator;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes;

import rx.Observable;

/**
 * Model for the reader review screen. Review, article and daily-task requests go through BookApi
 * (a review update through ReadV3ApiService);
 * check-in status goes through CheckinService.
 */
public class ReaderReviewModelImpl extends SBMvpModel implements ReaderReviewModel {

    @Override
    public Observable<JsonElement> updateReview(String reviewId, String reviewText, boolean isCreate) {
        // isCreate picks the endpoint: the create request when true, the update of reviewId otherwise.
        if(isCreate) {
            return BookApi.getInstance(AppContextHolder.getContext()).createReview(reviewText);
        } else {
            return ReadV3ApiService.getInstance().updateReview(reviewId, reviewText);
        }
    }

    @Override
    public Observable<ArticleReviewsRes> fetchArticleReviews(String id, int page) {
        return BookApi.getInstance(AppContextHolder.getContext()).fetchArticleReviews(id, page);
    }

    @Override
    public Observable<DailyTaskRes> fetchDailyTask() {
        // context here is the field inherited from SBMvpModel.
        return BookApi.getInstance(context).fetchDailyTask();
    }


    @Override
    public Observable<CheckinStatus> fetchCheckinStatus() {
        // CheckinService is looked up through ServiceLocator on every call, not held in a field.
        return ServiceLocator.getInstance().getService(CheckinService.class).getCheckinStatus(context);
    }
}

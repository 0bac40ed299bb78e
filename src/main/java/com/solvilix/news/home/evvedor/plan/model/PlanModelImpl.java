/*
 * Supplies the reading-plan screen with data by handing each request to a shared API service and
 * returning its Observable unchanged, so callers choose the threads and subscribe. Plan, desk-plan
 * and finished-plan calls go through the context-based plan service. Daily words come from the v3
 * reading service, which needs no context.
 */
package com.solvilix.news.home.evvedor.plan.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.ReadPlanApiService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.UserDailyWordsRes;
import com.solvilix.news.common.model.UserDeskPlanRes;
import com.solvilix.news.common.model.UserFinishedPlan;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.readplan.model.ReadPlan;

import java.util.List;

import rx.Observable;

import app.reading.plan.ReadPlanModel;

public class PlanModelImpl extends SBMvpModel implements ReadPlanModel {
    public PlanModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<List<ReadPlan>> fetchReadPlans() {
        // The recommended plans are always requested with the fixed argument 1. Callers cannot
        // choose a different value.
        return ReadPlanApiService.getInstance(context).fetchRecommendPlans(1);
    }

    @Override
    public Observable<JsonElement> deleteUserDeskPlan(String id) {
        return ReadPlanApiService.getInstance(context).deleteUserDeskPlan(id);
    }

    @Override
    public Observable<UserDeskPlanRes> fetchUserDeskPlan() {
        return ReadPlanApiService.getInstance(context).fetchUserDeskPlan();
    }

    @Override
    public Observable<UserDailyWordsRes> fetchUserDailyWords(String progressId, int count) {
        // This is the only call that goes to the v3 service, and it gets its instance without the
        // context.
        return ReadV3ApiService.getInstance().getUserDailyWords(progressId, count);
    }

    @Override
    public Observable<Page<UserFinishedPlan>> fetchFinishedPlans(int page) {
        // The caller's page number is passed through, followed by a fixed trailing 1.
        return ReadPlanApiService.getInstance(context).fetchUserFinishedPlans(page, 1);
    }
}

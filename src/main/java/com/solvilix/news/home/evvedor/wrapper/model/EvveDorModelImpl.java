/*
 * Supplies the home desk's subscription and reading-plan data as RxJava Observables, each method
 * delegating to a singleton API service, the reading-plan service also taking the context held by
 * the base model. Nothing is subscribed here; callers decide when requests run. Plan-popup and
 * weekly-config errors are swallowed and turned into a single null emission, while the other calls
 * pass their errors straight to the subscriber.
 */
package com.solvilix.news.home.evvedor.wrapper.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.ReadPlanApiService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.SubscriptionOverview;
import com.solvilix.news.common.model.UserStatsTotalInfo;
import com.solvilix.news.common.model.WeeklyReportConfig;
import com.solvilix.news.readplan.model.UserReadPlan;

import app.news.api.SubscriptionModel;

import rx.Observable;

public class EvveDorModelImpl extends SBMvpModel implements SubscriptionModel {

    public EvveDorModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<SubscriptionOverview> fetchSubscriptionOverview() {
        return ReadV3ApiService.getInstance().getSubscriptionOverview();
    }

    @Override
    public Observable<UserReadPlan> fetchUserPlanPopup() {
        // A failed popup request reaches subscribers as onNext(null) and then completion, so they
        // must treat null as "no popup".
        return ReadPlanApiService.getInstance(context)
                .fetchUserPlanPopup()
                .onErrorResumeNext(EvveDorModelImpl::ignoreErrorForPlan);
    }

    @Override
    public Observable<UserStatsTotalInfo> fetchUserStats(String type) {
        return ReadV3ApiService
                .getInstance()
                .getUserStatsTotal(type);
    }

    @Override
    public Observable<WeeklyReportConfig> fetchWeeklyReportConfig() {
        return ReadV3ApiService
                .getInstance()
                .getWeeklyReportConfig()
                .onErrorResumeNext(EvveDorModelImpl::ignoreErrorForConfig);
    }

    @Override
    public Observable<JsonElement> fetchSubscriptionTab(String slot) {
        // Tab data comes from the reading-plan service's post call with the slot passed through
        // unchanged.
        return ReadPlanApiService.getInstance(context).postUserPlanPopup(slot);
    }

    @Override
    public Observable<JsonElement> postSubscriptionTabViewed() {
        return ReadV3ApiService.getInstance().postSubscriptionTabViewed();
    }

    /**
     * Drops the throwable and emits one null item; RxJava 1 allows null items, so no error reaches
     * the caller.
     */
    private static Observable ignoreErrorForPlan(Throwable throwable) {
        return Observable.just(null);
    }

    private static Observable ignoreErrorForConfig(Throwable throwable) {
        return Observable.just(null);
    }
}

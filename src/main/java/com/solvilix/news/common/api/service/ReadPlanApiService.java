/*
 * Wraps ReadStudyPlanApi in one lazily created shared instance and exposes reading-plan calls as
 * RxJava 1 Observables. Most methods pass the API's Observable through unchanged.
 * fetchRecommendPlans unwraps its response to the plan list, and the post and update methods build
 * small request maps from their arguments. The constructor is private, so every call goes through
 * an instance from getInstance.
 */
package com.solvilix.news.common.api.service;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.api.ReadStudyPlanApi;
import com.solvilix.news.common.model.ReadPlanListRes;
import com.solvilix.news.common.model.UserDeskPlanRes;
import com.solvilix.news.common.model.UserFinishedPlan;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.readplan.model.ReadPlan;
import com.solvilix.news.readplan.model.UserReadPlan;

import base.BaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ReadPlanApiService extends BaseService {
    /**
     * volatile so the unguarded null check in getInstance sees a fully constructed instance.
     */
    private static volatile ReadPlanApiService instance;
    private ReadStudyPlanApi readStudyPlanApi;

    /**
     * Emits the response's objects as a single item, so the method can serve as a flatMap
     * function.
     */
    private static Observable<List<ReadPlan>> extractPlans(ReadPlanListRes res) {
        return Observable.just(res.getObjects());
    }

    private ReadPlanApiService(ReadStudyPlanApi readStudyPlanApi) {
        this.readStudyPlanApi = readStudyPlanApi;
    }

    /**
     * The lock is taken only while instance is still null. The second check inside the lock stops
     * two racing threads from both creating the API. The context is used only on the first
     * successful call.
     */
    public static ReadPlanApiService getInstance(Context context) {
        if (instance == null) {
            synchronized (ReadPlanApiService.class) {
                if (instance == null) {
                    instance = new ReadPlanApiService(SBClient.getInstanceV3(context).getClient().create(ReadStudyPlanApi.class));
                }
            }
        }
        return instance;
    }

    public Observable<JsonElement> deleteUserDeskPlan(String userPlanId) {
        return this.readStudyPlanApi.deleteUserDeskPlan(userPlanId);
    }

    public Observable<ReadPlanListRes> fetchBadgePlans() {
        return this.readStudyPlanApi.fetchBadgePlans();
    }

    public Observable<ReadPlanListRes> fetchBookDetailRecommendPlans(String bookId) {
        return this.readStudyPlanApi.fetchBookDetailRecommendPlans(bookId);
    }

    public Observable<UserReadPlan> fetchPlanDetail(String userPlanId) {
        return this.readStudyPlanApi.fetchPlanDetail(userPlanId);
    }

    public Observable<List<ReadPlan>> fetchRecommendPlans(int limit) {
        // Unwraps the response so subscribers receive only the list of recommended plans.
        return this.readStudyPlanApi.fetchRecommendPlans(limit).flatMap(plans -> extractPlans(plans));
    }

    public Observable<UserDeskPlanRes> fetchUserDeskPlan() {
        return this.readStudyPlanApi.fetchUserDeskPlan();
    }

    public Observable<Page<UserFinishedPlan>> fetchUserFinishedPlans(int limit, int offset) {
        return this.readStudyPlanApi.fetchUserFinishedPlans(offset, limit);
    }

    public Observable<UserReadPlan> fetchUserPlanPopup() {
        return this.readStudyPlanApi.fetchUserPlanPopup();
    }

    public Observable<JsonElement> postUserDeskPlans(String id, int type) {
        // object_id carries the id and object_type the integer type; both are sent as given, with
        // no checks.
        Map<String, Object> param = new HashMap<>();
        param.put("object_id", id);
        param.put("object_type", type);
        return this.readStudyPlanApi.postUserDeskPlans(param);
    }

    public Observable<JsonElement> postUserPlanPopup(String userPlanId) {
        // The body has the single key user_plan_id.
        Map<String, String> param = new HashMap<>();
        param.put("user_plan_id", userPlanId);
        return this.readStudyPlanApi.postUserPlanPopup(param);
    }

    public Observable<JsonElement> updateDailyAmount(String userPlanId, int dailyAmount) {
        // The user plan id is passed as its own argument, and the amount goes in a one-entry
        // daily_amount map.
        Map<String, Integer> param = new HashMap<>();
        param.put("daily_amount", dailyAmount);
        return this.readStudyPlanApi.putDailyAmount(userPlanId, param);
    }
}

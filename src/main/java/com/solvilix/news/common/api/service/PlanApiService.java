/*
 * Wraps PlanV3Api in one lazily created shared instance and exposes plan listing, joining and
 * cancelling as RxJava 1 Observables. Join and cancel put their single id in a one-entry request
 * map, and fetchPlanList unwraps the response to its plan list.
 */
package com.solvilix.news.common.api.service;

import android.content.Context;

import rx.functions.Func1;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.api.PlanV3Api;
import com.solvilix.news.common.model.Plan;
import com.solvilix.news.common.model.PlansRes;
import com.solvilix.news.common.model.UserPlan;
import com.solvilix.news.common.model.UserPlansRes;

import base.BaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class PlanApiService extends BaseService {

    /**
     * volatile lets the unlocked first check in getInstance see an instance that another thread
     * has fully built.
     */
    private static volatile PlanApiService instance;
    private PlanV3Api planApi;

    /**
     * Only the first call's context is used to build the API. Once instance is set, later calls
     * skip the lock and return the cached instance.
     */
    public static PlanApiService getInstance(Context context) {
        if (instance == null) {
            synchronized (PlanApiService.class) {
                if (instance == null) {
                    instance = new PlanApiService(SBClient.getInstanceV3(context).getClient().create(PlanV3Api.class));
                }
            }
        }
        return instance;
    }

    private PlanApiService(PlanV3Api v3Api) {
        this.planApi = v3Api;
    }

    public Observable<JsonElement> cancelPlan(String userPlanId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_plan_id", userPlanId);
        return this.planApi.cancelPlan(map);
    }

    public Observable<List<Plan>> fetchPlanList() {
        // Converts each response into its objects list with a plain map step; a null field is
        // emitted as null.
        return this.planApi.fetchPlanList().map(new Func1<PlansRes, List<Plan>>() {
            @Override
            public List<Plan> call(PlansRes plansRes) {
                return plansRes.objects;
            }
        });
    }

    public Observable<UserPlansRes> fetchUserPlanList(int limit, int offset) {
        return this.planApi.fetchUserPlanList(limit, offset);
    }

    public Observable<UserPlan> joinPlan(String planId) {
        Map<String, String> map = new HashMap<>();
        map.put("plan_id", planId);
        return this.planApi.joinPlan(map);
    }
}

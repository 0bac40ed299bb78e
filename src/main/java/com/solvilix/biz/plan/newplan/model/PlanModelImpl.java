/*
 * Supplies plan data to presenters by delegating. Local plan lookups and the feature flag go to
 * PlanUtils. User plans, plan lists, plan detail and plan config come from the PlanHttpApi
 * singleton, obtained with the application context, as rx Observables that callers subscribe to.
 */
package com.solvilix.biz.plan.newplan.model;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContext;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.plan.PlanUtils;
import com.solvilix.biz.plan.common.BusinessPlanInfo;
import com.solvilix.biz.plan.http.PlanHttpApi;
import com.solvilix.biz.plan.sdk.PlanInfo;
import com.solvilix.biz.plan.sdk.UserPlan;

import java.util.List;

import rx.Observable;

public class PlanModelImpl extends SBMvpModel implements PlanModel {

    @Override
    public BusinessPlanInfo getBusinessPlanInfo(String str) {
        return PlanUtils.getBusinessPlanInfo(str);
    }

    @Override
    public Observable<List<UserPlan>> getUserPlans(String openSource) {
        return PlanHttpApi.getInstance(AppContext.get()).getUserPlans(openSource);
    }

    @Override
    public Observable<List<PlanInfo>> getPlanInfos(String str, int ttl) {
        return PlanHttpApi.getInstance(AppContext.get()).getPlanInfos(str, ttl);
    }

    @Override
    public Observable<JsonElement> getPlanDetail(String str) {
        return PlanHttpApi.getInstance(AppContext.get()).getPlanDetail(str);
    }

    @Override
    public boolean isPlanFeatureEnabled() {
        return PlanUtils.isPlanFeatureEnabled();
    }

    @Override
    public Observable<JsonElement> getPlanConfig(boolean withAccessToken) {
        return PlanHttpApi.getInstance(AppContext.get()).getPlanConfig(withAccessToken);
    }

}

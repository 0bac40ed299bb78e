/*
 * Declares the plan endpoints under news/ as a Retrofit service returning RxJava 1 Observables,
 * each of which sends its request on subscription. None of the paths has a leading slash, so all
 * of them append to the base URL.
 */
package com.solvilix.news.common.api;

import com.google.gson.JsonElement;
import com.solvilix.news.common.model.PlansRes;
import com.solvilix.news.common.model.UserPlan;
import com.solvilix.news.common.model.UserPlansRes;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PlanV3Api {

    @GET("news/plans")
    Observable<PlansRes> fetchPlanList();

    @GET("news/user_plans")
    Observable<UserPlansRes> fetchUserPlanList(
            @Query("ipp") int itemsPerPage,
            @Query("page") int pageIndex
    );

    @GET("news/user_plans/{user_plan_id}")
    Observable<UserPlansRes> fetchUserPlan(
            @Path("user_plan_id") String userPlanId
    );

    @POST("news/user_plans")
    Observable<UserPlan> joinPlan(
            @Body Map<String, String> body
    );

    /**
     * Joining and cancelling share the path news/user_plans and differ only by method: POST for
     * join, PUT here.
     */
    @PUT("news/user_plans")
    Observable<JsonElement> cancelPlan(
            @Body Map<String, String> body
    );
}

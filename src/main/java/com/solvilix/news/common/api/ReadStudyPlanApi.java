/*
 * Declares the readstudyplan endpoints as a Retrofit service with RxJava 1 Observables, each
 * issuing its request when subscribed. The plan-detail and popup reads share UserReadPlan, while
 * the list reads return ReadPlanListRes or a paged result.
 */
package com.solvilix.news.common.api;

import com.google.gson.JsonElement;
import com.solvilix.news.common.model.ReadPlanListRes;
import com.solvilix.news.common.model.UserDeskPlanRes;
import com.solvilix.news.common.model.UserFinishedPlan;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.readplan.model.UserReadPlan;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ReadStudyPlanApi {

    @GET("readstudyplan/badge_plans")
    Observable<ReadPlanListRes> fetchBadgePlans();

    @GET("readstudyplan/books/{book_id}/plans")
    Observable<ReadPlanListRes> fetchBookDetailRecommendPlans(
            @Path("book_id") String bookId);

    /**
     * position is an int, so it is always sent, even when it is 0.
     */
    @GET("readstudyplan/recommend_plans")
    Observable<ReadPlanListRes> fetchRecommendPlans(
            @Query("position")int position);

    @GET("readstudyplan/user_desk_plans")
    Observable<UserDeskPlanRes> fetchUserDeskPlan();

    @POST("readstudyplan/user_desk_plans")
    Observable<JsonElement> postUserDeskPlans(
            @Body Map<String, Object> planBody
    );

    @HTTP(method = "DELETE", path = "readstudyplan/user_desk_plans/{user_desk_plan_id}", hasBody = false)
    Observable<JsonElement> deleteUserDeskPlan(@Path("user_desk_plan_id") String planId);

    @GET("readstudyplan/user_plan_popup")
    Observable<UserReadPlan> fetchUserPlanPopup();

    @GET("readstudyplan/user_plans/{user_plan_id}")
    Observable<UserReadPlan> fetchPlanDetail(@Path("user_plan_id") String planId);

    @POST("readstudyplan/user_plan_popup")
    Observable<JsonElement> postUserPlanPopup(@Body Map<String, String> body);

    /**
     * The body map is typed to Integer values, so the converter writes the daily amount as a
     * number, not a string.
     */
    @PUT("readstudyplan/user_plans/{user_plan_id}/daily_amount")
    Observable<JsonElement> putDailyAmount(@Path("user_plan_id") String userPlanId, @Body Map<String, Integer> dailyAmount);

    /**
     * ipp and page are both primitives and are always sent.
     */
    @GET("readstudyplan/user_finished_plans")
    Observable<Page<UserFinishedPlan>> fetchUserFinishedPlans(@Query("ipp") int ipp, @Query("page") int page);

}

/*
 * Declares the exam-preparation camp endpoints as a Retrofit interface. It reads plan lists, plan
 * detail, daily tasks, resources, entrance info and notices, and writes learning records and
 * course-task state with PUT. Unlike the other services, responses bind directly to model types or
 * a raw JsonElement, with no SBResponse wrapper.
 */
package com.solvilix.api.examplan;

import com.google.gson.JsonElement;
import com.solvilix.api.examplan.model.ExamPrepareEntrance;
import com.solvilix.api.examplan.model.ExamPreparePlan;
import com.solvilix.api.examplan.model.ExamUserPlan;
import com.solvilix.api.examplan.model.NoticeWrapper;
import com.solvilix.api.examplan.model.ExamPreparePlan.PlanResource;
import com.solvilix.api.examplan.model.TodayTask;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ExamPlanApi {

  @GET("preparation/camp/plans/user/") Observable<List<ExamUserPlan>> fetchExamUserPlanList();

  @GET("preparation/camp/plans/{plan_id}/") Observable<ExamPreparePlan> fetchExamUserPlan(
      @Path("plan_id") String planId);

  /**
   * The date string is passed through unchanged as the date query parameter, because this
   * interface applies no formatting.
   */
  @GET("preparation/camp/plans/{plan_id}/userdailytasks/") Observable<TodayTask> fetchTodayTask(
      @Path("plan_id") String planId, @Query("date") String date);

  /**
   * The response items are the same PlanResource type that ExamPreparePlan nests in its resources
   * list.
   */
  @GET("preparation/camp/plans/{plan_id}/resources/") Observable<List<PlanResource>> fetchPlanResourceList(
      @Path("plan_id") String planId);

  @GET("preparation/camp/enter_user_info/") Observable<ExamPrepareEntrance> fetchEntranceInfo();

  @GET("preparation/notice/notices/new/") Observable<NoticeWrapper> fetchNoticeWrapper();

  /**
   * 更新用户学习记录
   */
  @PUT("preparation/camp/plans/{plan_id}/userlearnings/")
  Observable<JsonElement> updateUserLearning(@Path("plan_id") String planId, @Body Map<String, Boolean> data);

  /**
   * 更新任务点状态，如：阶段练习、课程练习、每日打卡等.
   */
  @PUT("preparation/camp/coursetasks/{id}/learned/")
  Observable<JsonElement> updateCourseStatus(@Path("id") String taskId, @Body Map<String, Object> data);
}

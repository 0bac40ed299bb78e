/*
 * Forwards calls to one ExamPlanApi client, built under a class lock on the plain SBClient. No
 * method here unwraps, checks or changes a response, so callers get exactly what the interface
 * returns. The two write methods send their maps with the keys exactly as the caller filled them.
 */
package com.solvilix.api.examplan;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.examplan.model.ExamPreparePlan;
import com.solvilix.api.examplan.model.NoticeWrapper;
import com.solvilix.api.examplan.model.TodayTask;
import com.solvilix.base.http.SBClient;

import java.util.Map;

import rx.Observable;

/**
 * Calls of the exam plan API for the exam plan home and course pages.
 */
public class ExamPlanApiService {

  private static ExamPlanApiService instance;
  private final ExamPlanApi api;

  /**
   * Only the first caller's context builds the client; the contexts of later calls are ignored.
   */
  public static synchronized ExamPlanApiService getInstance(Context context) {
    if (instance == null) {
      instance = new ExamPlanApiService(SBClient.getInstance(context).getClient().create(ExamPlanApi.class));
    }
    return instance;
  }

  private ExamPlanApiService(ExamPlanApi api) {
    this.api = api;
  }

  public Observable<ExamPreparePlan> fetchExamUserPlan(String planId) {
    return api.fetchExamUserPlan(planId);
  }

  /**
   * The date is passed through unchanged; no format is applied or checked here.
   */
  public Observable<TodayTask> fetchTodayTask(String planId, String date) {
    return api.fetchTodayTask(planId, date);
  }

  public Observable<NoticeWrapper> fetchNoticeWrapper() {
    return api.fetchNoticeWrapper();
  }

  /**
   * Records the plan's daily learning (words_finished, elevator_finished).
   */
  public Observable<JsonElement> postPlanFinished(String planId, Map<String, Boolean> data) {
    // The map goes out as the request body as given; this method adds no key and checks none.
    return api.updateUserLearning(planId, data);
  }

  /**
   * Records a course task's progress (used_time, finished).
   */
  public Observable<JsonElement> updateTaskProgress(String taskId, Map<String, Object> data) {
    // The task id and data are forwarded as they are. A caller that leaves out a key sends nothing
    // for it.
    return api.updateCourseStatus(taskId, data);
  }
}

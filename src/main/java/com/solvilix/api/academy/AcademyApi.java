/*
 * Declares the academy HTTP endpoints as a Retrofit service interface. Each method maps to one
 * relative URL whose id segment is filled from its String argument, and returns an RxJava
 * Observable of an SBResponse around the parsed model. Sections, lectures and a lecture's playback
 * token are read. Progress and comments are written with map bodies.
 */
package com.solvilix.api.academy;

import com.google.gson.JsonElement;
import com.solvilix.biz.video.sdk.Academy;
import com.solvilix.biz.video.sdk.Lecture;
import com.solvilix.biz.video.sdk.LiveToken;
import com.solvilix.base.http.SBResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime, and the relative paths resolve against the base
 * URL given to that builder.
 */
public interface AcademyApi {

  /**
   * 请求课程列表
   */
  @GET("api/v2/academy/sections/{id}/") Observable<SBResponse<Academy>> fetchAcademyLearning(
      @Path("id") String courseId);

  /**
   * 获取课程详情
   */
  @GET("api/v2/academy/lectures/{id}/") Observable<SBResponse<Lecture>> fetchLecture(
      @Path("id") String lectureId);

  /**
   * 获取视频直播回看凭证
   */
  @GET("api/v2/academy/lectures/{id}/token/") Observable<SBResponse<LiveToken>> fetchLiveToken(
      @Path("id") String lectureId);

  /**
   * 更新学习进度
   */

  @PUT("api/v2/academy/sections/{id}/learning/") Observable<SBResponse<JsonElement>> updateAcademyLearning(
      @Path("id") String courseId, @Body Map<String, Long> body);

  /**
   * 评论课程
   */
  @POST("api/v2/academy/sections/{section_id}/comments/")
  Observable<SBResponse<JsonElement>> uploadCourseComment(@Path("section_id") String courseId,
      @Body Map<String, Integer> map);
}

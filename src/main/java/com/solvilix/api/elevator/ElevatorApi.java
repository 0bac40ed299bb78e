/*
 * Declares the elevator training endpoints as a Retrofit interface. Each method maps to one
 * relative URL and returns an RxJava Observable of an SBResponse around the parsed model.
 * Trainings, parts, collections, tasks and questions are read by ids placed in path segments.
 * Answers are committed as free-form maps and answered with a score. Question notes are created,
 * edited, reported, voted on and unvoted. Callers choose which ids and versions to pass and in
 * what order.
 */
package com.solvilix.api.elevator;

import com.google.gson.JsonElement;
import com.solvilix.api.elevator.model.CheckinStatus;
import com.solvilix.api.elevator.model.CollectionDetail;
import com.solvilix.api.elevator.model.ElevatorStage;
import com.solvilix.api.elevator.model.PartInfo;
import com.solvilix.api.elevator.model.QuestionNotes;
import com.solvilix.api.elevator.model.QuestionNotesWrapper;
import com.solvilix.api.elevator.model.QuestionProjectWrapper;
import com.solvilix.api.elevator.model.TaskDetail;
import com.solvilix.api.elevator.model.TaskScore;
import com.solvilix.api.elevator.model.Training;
import com.solvilix.api.elevator.model.TrainingExercise;
import com.solvilix.api.elevator.model.TrainingStat;
import com.solvilix.api.elevator.model.UserProject;
import com.solvilix.api.elevator.model.UserProjectUploadData;
import com.solvilix.api.elevator.model.WithDrawal;
import com.solvilix.base.http.SBResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 说明：Elevator API
 */
public interface ElevatorApi {

  /**
   * The id replaces the {id} segment, and Retrofit URL-encodes it before the GET is sent; the
   * other path parameters below work the same way.
   */
  @GET("api/v2/elevator/trainings/{id}/") Observable<SBResponse<Training>> fetchCurrentTraining(
      @Path("id") String trainingId);

  @GET("api/v2/elevator/trainings/{id}/finished_stages_num/")
  Observable<SBResponse<ElevatorStage>> fetchElevatorFinishStage(@Path("id") String tariningId);

  @GET("api/v2/elevator/trainings/{id}/stat/")
  Observable<SBResponse<TrainingStat>> fetchTrainingStat(@Path("id") String trainingId);

  @GET("api/v2/elevator/trainings/{id}/checkin_status/")
  Observable<SBResponse<CheckinStatus>> fetchCheckinStatus(@Path("id") String trainingId);

  /**
   * This is the only read in this interface that takes no id or query argument.
   */
  @GET("api/v2/elevator/withdrawal/") Observable<SBResponse<WithDrawal>> fetchWithDrawalInfo();

  /**
   * The two literals are joined at compile time, so the annotation still receives the constant
   * that annotation attributes require. The int is sent as the version query parameter, so a value
   * of 2 yields ?version=2.
   */
  @GET("api/v2/elevator/collections/" + "{id}/")
  Observable<SBResponse<CollectionDetail>> fetchCollectionDetail(@Path("id") String collectionId,
      @Query("version") int lessonVersion);

  @GET("api/v2/elevator/tasks/" + "{id}/")
  Observable<SBResponse<TaskDetail>> fetchTaskDetail(@Path("id") String taskId, @Query("version") int versionType);

  /**
   * Posts to the same path that fetchCollectionDetail reads. The map is serialized as the request
   * body by the configured converter, and the reply is bound to a TaskScore.
   */
  @POST("api/v2/elevator/collections/{id}/")
  Observable<SBResponse<TaskScore>> commitCollections(@Path("id") String collectionId, @Body Map<String, Object> data);

  @POST("api/v2/elevator/tasks/{id}/")
  Observable<SBResponse<TaskScore>> commitTask(@Path("id") String taskId, @Body Map<String, Object> data);

  /**
   * The data inside the SBResponse is a list, so one call returns every part of the training.
   */
  @GET("api/v2/elevator/trainings/{id}/parts/") Observable<SBResponse<List<PartInfo>>> fetchPartsInfo(
      @Path("id") String trainingId);

  /**
   * The selection criteria travel in the QuestionProjectWrapper body, not in the URL.
   */
  @POST("api/v2/elevator/questions/select/") Observable<SBResponse<TrainingExercise>> fetchQuestionExercise(
      @Body QuestionProjectWrapper projectWrapper);

  @GET("api/v2/elevator/questions/{question_id}/notes/")
  Observable<SBResponse<QuestionNotesWrapper>> fetchNotes(@Path("question_id") String questionId);

  /**
   * 创建笔记
   */
  @POST("api/v2/elevator/parts/{part_id}/questions/{question_id}/notes/")
  @FormUrlEncoded Observable<SBResponse<QuestionNotes>> createNotes(@Path("part_id") String partId,
      @Path("question_id") String questionId, @Field("content") String content);

  /**
   * 编辑笔记
   */
  @PUT("api/v2/elevator/notes/{note_id}/") @FormUrlEncoded
  Observable<SBResponse<QuestionNotes>> updateNotes(@Path("note_id") String noteId, @Field("content") String content);

  /**
   * 举报笔记
   */
  @PUT("api/v2/elevator/notes/{note_id}/report/")
  Observable<SBResponse<JsonElement>> reportNotes(@Path("note_id") String noteId);

  /**
   * 点赞笔记
   */
  @PUT("api/v2/elevator/notes/{note_id}/vote/") @FormUrlEncoded
  Observable<SBResponse<JsonElement>> createVote(@Path("note_id") String noteId, @Field("vote") int vote);

  /**
   * 取消点赞笔记
   */
  @DELETE("api/v2/elevator/notes/{note_id}/vote/")
  Observable<SBResponse<JsonElement>> deleteVote(@Path("note_id") String noteId);

  /**
   * The note calls above send form fields, while this call posts a UserProjectUploadData object as
   * the whole body.
   */
  @POST("api/v2/elevator/sections/{section_id}/user/")
  Observable<SBResponse<UserProject>> uploadUserSection(@Path("section_id") String sectionId,
      @Body UserProjectUploadData data);
}

package com.solvilix.api.questionnaire;

import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.api.questionnaire.model.QuestionnaireUploadData;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * <pre>
 * Questionnaire API
 * <p>
 * 问卷调查相关 API
 * </pre>
 */
public interface QuestionnaireApi {

  /**
   * 拉取调查问卷
   *
   * @param projectId 问卷 id
   * @return {@link Questionnaire}
   */
  @GET("api/v2/questionnaire/projects/{project_id}/")
  Observable<SBResponse<Questionnaire>> fetchQuestionnaire(@Path("project_id") String projectId);


  /**
   * 上传用户问卷调查
   *
   * @param projectId 问卷 id
   * @param body      问卷数据
   * @return {@link Questionnaire.UserProject}
   */
  @POST("api/v2/questionnaire/projects/{project_id}/user_project/")
  Observable<SBResponse<Questionnaire.UserProject>> createUserProjectData(@Path("project_id") String projectId, @Body QuestionnaireUploadData body);
}

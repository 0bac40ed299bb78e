/*
 * Suspend Retrofit calls keyed by course and task ids in the path. Fetches decode into the model
 * types, while a level's section comes back as a raw JsonElement for the caller to read as the
 * model that fits. Posts carry a Map<String, Int> sent as a flat JSON object of integers. The
 * calls with no return type drop the reply and throw when the status is not 2xx.
 */
package com.solvilix.biz.conch.api

import com.solvilix.biz.conch.api.model.ChallengeDetail
import com.solvilix.biz.conch.api.model.LearnStatus
import com.solvilix.biz.conch.api.model.Section
import com.solvilix.biz.conch.api.model.Task
import com.solvilix.biz.conch.api.model.TaskRecords
import com.google.gson.JsonElement
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The conch course task endpoints. */
interface TaskApiService {

    @GET("conch/courses/{course_id}/tasks/{task_id}")
    suspend fun fetchTask(@Path("course_id") courseId: String, @Path("task_id") taskId: String): Task

    @GET("conch/courses/{course_id}/task_records")
    suspend fun getTaskRecords(@Path("course_id") courseId: String): TaskRecords

    @GET("conch/courses/{course_id}/tasks/{task_id}/learn_status")
    suspend fun fetchLearnStatus(@Path("course_id") courseId: String, @Path("task_id") taskId: String): LearnStatus

    @GET("conch/courses/{course_id}/tasks/{task_id}/challenge")
    suspend fun fetchChallengeDetail(@Path("course_id") courseId: String, @Path("task_id") taskId: String): ChallengeDetail

    /** The high course's part of a task at the given level, as the server sends it (read as HighSectionTest, ...). */
    @GET("conch/tasks/{task_id}/levels/{level}/section")
    suspend fun fetchLevelFourSection(@Path("task_id") taskId: String, @Path("level") level: Int): JsonElement

    /**
     * Looked up by section id alone, with no course or task in the path.
     */
    @GET("conch/sections/{section_id}")
    suspend fun fetchSection(@Path("section_id") sectionId: String): Section

    /**
     * The body's keys and values are sent as given; this interface fixes none of them.
     */
    @POST("conch/courses/{course_id}/tasks/{task_id}/score")
    suspend fun submitScore(@Path("course_id") courseId: String, @Path("task_id") taskId: String, @Body body: Map<String, Int>)

    @POST("conch/courses/{course_id}/tasks/{task_id}/progress")
    suspend fun submitProgress(@Path("course_id") courseId: String, @Path("task_id") taskId: String, @Body body: Map<String, Int>)

    /**
     * Decoded into the same LearnStatus shape as fetchLearnStatus, but from its own endpoint.
     */
    @GET("conch/courses/{course_id}/tasks/{task_id}/challenge_info")
    suspend fun fetchTaskChallengeInfo(@Path("course_id") courseId: String, @Path("task_id") taskId: String): LearnStatus

    /** One challenge attempt: the counts of perfect, great and good takes, its seconds and level. */
    @POST("conch/courses/{course_id}/tasks/{task_id}/challenge/result")
    suspend fun submitChallengeResult(@Path("course_id") courseId: String, @Path("task_id") taskId: String, @Body body: Map<String, Int>)

    /**
     * No request body; the reply's content is dropped, and a non-2xx status throws.
     */
    @POST("conch/courses/{course_id}/tasks/{task_id}/challenge/reset")
    suspend fun resetUserChallenge(@Path("course_id") courseId: String, @Path("task_id") taskId: String)
}

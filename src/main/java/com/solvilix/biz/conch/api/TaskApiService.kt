package com.solvilix.biz.conch.api

import com.solvilix.biz.conch.api.model.Task
import com.solvilix.biz.conch.api.model.TaskRecords
import retrofit2.http.GET
import retrofit2.http.Path

/** The conch course task endpoints. */
interface TaskApiService {

    @GET("conch/courses/{course_id}/tasks/{task_id}")
    suspend fun fetchTask(@Path("course_id") courseId: String, @Path("task_id") taskId: String): Task

    @GET("conch/courses/{course_id}/task_records")
    suspend fun getTaskRecords(@Path("course_id") courseId: String): TaskRecords
}

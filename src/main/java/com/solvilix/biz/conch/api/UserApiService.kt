package com.solvilix.biz.conch.api

import com.solvilix.biz.conch.api.model.UserCheckinInfo
import retrofit2.http.GET
import retrofit2.http.Path

/** The conch endpoints about the user's own study. */
interface UserApiService {

    @GET("conch/courses/{course_id}/tasks/{task_id}/checkin")
    suspend fun fetchUserCheckinInfo(@Path("course_id") courseId: String, @Path("task_id") taskId: String): UserCheckinInfo
}

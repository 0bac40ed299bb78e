/*
 * Reads the user's courses through a Retrofit interface built on the app's shared v3 HTTP client.
 * create wires the two using the application context, and fetchCourses passes the GET result
 * straight through.
 */
package com.solvilix.biz.conch.home

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.conch.api.model.PlanCourse
import retrofit2.http.GET

/** Reads the user's conch courses from the server. */
class HomeRepositoryImpl(private val api: HomeApi) : HomeRepository {

    interface HomeApi {
        @GET("conch/courses")
        suspend fun getCourses(): List<PlanCourse>
    }

    override suspend fun fetchCourses(): List<PlanCourse> = api.getCourses()

    companion object {
        fun create(context: Context): HomeRepository =
            HomeRepositoryImpl(SBClient.getInstanceV3(context.applicationContext).client.create(HomeApi::class.java))
    }
}

/*
 * Wraps a Retrofit interface built on the shared SBClient. Each SBResponse goes through
 * handleResponse from BaseService, whose result becomes the returned stream. One instance is
 * created lazily by getInstance and shared after that.
 */
package com.solvilix.biz.course.common.api

import android.content.Context
import base.BaseService
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.base.http.SBResponse
import com.solvilix.biz.course.common.api.model.CourseWrapper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import rx.Observable

/**
 * The course module's calls: a course with its sections, and marking a section learnt.
 */
class CourseApi private constructor(private val api: Api) : BaseService() {

    /**
     * Paths are relative to the base address of the client that creates this interface.
     */
    interface Api {
        @GET("api/v2/academy/courses/{id}/")
        fun fetchCourse(@Path("id") courseId: String): Observable<SBResponse<CourseWrapper>>

        @PUT("api/v2/academy/sections/{id}/learning/")
        fun updateLearning(@Path("id") sectionId: String, @Body body: Map<String, Long>): Observable<SBResponse<JsonElement>>
    }

    fun getCourse(courseId: String): Observable<CourseWrapper> =
        api.fetchCourse(courseId).flatMap { handleResponse(it) }

    /** Marks the section learnt (status 2, as the course's sections carry it). */
    fun updateLearning(sectionId: String): Observable<JsonElement?> =
        api.updateLearning(sectionId, mapOf("status" to 2L)).flatMap { handleResponse(it) }

    /**
     * Sends the same request as updateLearning, under a second name.
     */
    fun syncLearning(sectionId: String): Observable<JsonElement?> = updateLearning(sectionId)

    companion object {
        @Volatile
        private var sInstance: CourseApi? = null

        @JvmStatic
        fun getInstance(context: Context): CourseApi = sInstance ?: synchronized(this) {
            // The second check inside the lock stops two threads that both saw null from building
            // two instances. Only the first call's context is used; later callers get the existing
            // instance.
            sInstance ?: CourseApi(SBClient.getInstanceV3(context).client.create(Api::class.java)).also { sInstance = it }
        }

        @JvmStatic
        fun get(context: Context): CourseApi = getInstance(context)
    }
}

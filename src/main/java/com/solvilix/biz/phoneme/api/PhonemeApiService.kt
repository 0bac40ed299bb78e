/*
 * Declares the phoneme course endpoints as Retrofit suspend functions. Each GET returns its parsed
 * model directly, and a failed call surfaces as an exception thrown in the calling coroutine
 * rather than as a result value.
 */
package com.solvilix.biz.phoneme.api

import com.solvilix.biz.phoneme.data.model.GuideModel
import com.solvilix.biz.phoneme.data.model.LessonDetail
import com.solvilix.biz.phoneme.data.model.PhonemeLearning
import com.solvilix.biz.phoneme.data.model.PhonemePractice
import com.solvilix.biz.phoneme.data.model.PhonemeSummary
import com.solvilix.biz.phoneme.data.model.Review
import com.solvilix.biz.phoneme.data.model.UnitList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The phoneme course endpoints. */
interface PhonemeApiService {

    @GET("phoneme/guide")
    suspend fun getGuide(): GuideModel

    @GET("phoneme/units")
    suspend fun getUnits(): UnitList

    /**
     * Retrofit URL-encodes each path value before placing it in the path.
     */
    @GET("phoneme/lessons/{lesson_id}")
    suspend fun getLesson(@Path("lesson_id") lessonId: String): LessonDetail

    @GET("phoneme/lessons/{lesson_id}/review")
    suspend fun getReview(@Path("lesson_id") lessonId: String): Review

    @GET("phoneme/phonemes/{phoneme_id}/learning")
    suspend fun getPhonemeLearning(@Path("phoneme_id") phonemeId: String): PhonemeLearning

    @GET("phoneme/phonemes/{phoneme_id}/practice")
    suspend fun getPhonemePractice(@Path("phoneme_id") phonemeId: String): PhonemePractice

    @GET("phoneme/phonemes/{phoneme_id}/summary")
    suspend fun getPhonemeSummary(@Path("phoneme_id") phonemeId: String): PhonemeSummary

    @POST("phoneme/study_time")
    suspend fun postStudyTime(@Body body: Map<String, @JvmSuppressWildcards Any>)
}

/*
 * A singleton on SBClient.getInstance's client for the exam-plan skill courses: a course's video,
 * one user part and the part after it, saving a part's progress, and reading or saving a video's
 * play position. Each public method forwards to the matching Api call and returns its Observable
 * unchanged.
 */
package api

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.exam.plan.common.api.model.Progress
import com.solvilix.biz.exam.plan.common.api.model.SkillCourseNextPart
import com.solvilix.biz.exam.plan.common.api.model.SkillCoursePart
import com.solvilix.biz.exam.plan.common.api.model.SkillPartProgress
import com.solvilix.biz.exam.plan.common.api.model.SkillPartResult
import com.solvilix.biz.exam.plan.common.api.model.SkillVideo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Exam plan skill-course calls: a course's video, a user's part, the part after it, and the saved
 * play position of a video.
 */
class CourseApi private constructor(private val api: Api) {

    interface Api {
        @GET("preparation/skill_courses/{course_id}/video/")
        fun getCourseVideo(@Path("course_id") courseId: String): Observable<SkillVideo>

        @GET("preparation/user_skill_course_parts/{part_id}/")
        fun getCoursePart(@Path("part_id") partId: String): Observable<SkillCoursePart>

        /**
         * The next part depends on the plan as well as the part, so plan_id goes in as a query
         * parameter.
         */
        @GET("preparation/user_skill_course_parts/{part_id}/next/")
        fun getNextPart(@Path("part_id") partId: String, @Query("plan_id") planId: String): Observable<SkillCourseNextPart>

        /**
         * A PUT sends the whole SkillPartProgress as the body, and the server answers with a
         * SkillPartResult instead of echoing the progress back.
         */
        @PUT("preparation/user_skill_course_parts/{part_id}/")
        fun updatePartProgress(@Path("part_id") partId: String, @Body part: SkillPartProgress): Observable<SkillPartResult>

        /**
         * Reading and saving a video's position both need the video id and the plan id, so the
         * same video can hold a separate position in each plan.
         */
        @GET("preparation/videos/{video_id}/progress/")
        fun getVideoProgress(@Path("video_id") videoId: String, @Query("plan_id") planId: String): Observable<Progress>

        @PUT("preparation/videos/{video_id}/progress/")
        fun updateVideoProgress(@Path("video_id") videoId: String, @Query("plan_id") planId: String, @Body progress: Progress): Observable<Progress>
    }

    /**
     * The return types are inferred from Api, so each one is the matching Observable type declared
     * there.
     */
    fun getCourseVideo(courseId: String) = api.getCourseVideo(courseId)
    fun getCoursePart(partId: String) = api.getCoursePart(partId)
    /**
     * Takes planId first but passes partId first to Api.getNextPart. For example,
     * getNextPart("plan1", "part9") requests user_skill_course_parts/part9/next with
     * plan_id=plan1.
     */
    fun getNextPart(planId: String, partId: String) = api.getNextPart(partId, planId)
    fun updatePartProgress(partId: String, part: SkillPartProgress) = api.updatePartProgress(partId, part)
    fun getVideoProgress(videoId: String, planId: String) = api.getVideoProgress(videoId, planId)
    fun updateVideoProgress(videoId: String, planId: String, progress: Progress) = api.updateVideoProgress(videoId, planId, progress)

    companion object {
        private var sInstance: CourseApi? = null

        // Synchronized lazy creation, so only one CourseApi is stored. The first caller's context
        // chooses the client.
        @JvmStatic
        @Synchronized
        fun get(context: Context): CourseApi {
            return sInstance ?: CourseApi(
                SBClient.getInstance(context).client.create(Api::class.java)
            ).also { sInstance = it }
        }
    }
}

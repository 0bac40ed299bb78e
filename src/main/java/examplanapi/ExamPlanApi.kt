/*
 * Wraps the single media-course endpoint in a Retrofit proxy that is created on the first
 * getInstance() call and reused after that.
 */
package examplanapi

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.tp.exam.plan.common.api.model.MediaCourse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Exam plan calls of the course download screen: a course's video with its current addresses.
 */
class ExamPlanApi private constructor(private val api: Api) {

    interface Api {
        /**
         * For course 12 and plan 7 the request is preparation/camp/media_courses/12/?plan_id=7.
         */
        @GET("preparation/camp/media_courses/{course_id}/")
        fun fetchMediaCourse(@Path("course_id") courseId: String, @Query("plan_id") planId: String): Observable<MediaCourse>
    }

    fun fetchMediaCourse(courseId: String, planId: String): Observable<MediaCourse> =
        api.fetchMediaCourse(courseId, planId)

    companion object {
        private var sInstance: ExamPlanApi? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ExamPlanApi {
            // The context is read only when the service is first created; synchronization ensures
            // one instance.
            return sInstance ?: ExamPlanApi(
                SBClient.getInstance(context).client.create(Api::class.java)
            ).also { sInstance = it }
        }
    }
}

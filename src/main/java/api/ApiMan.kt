/*
 * Wraps one exam-plan endpoint, the lecture sheets of a plan, in a singleton built on the client
 * from SBClient.getInstance, not the V3 one.
 */
package api

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.exam.plan.common.api.model.LectureSheetWrapper
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

/**
 * Exam plan calls of the lecture sheet (handout) screen.
 */
class ApiMan private constructor(private val api: LectureSheetApi) {

    interface LectureSheetApi {
        @GET("preparation/camp/plans/{plan_id}/lecture_sheets/")
        fun fetchLectureSheets(@Path("plan_id") planId: String): Observable<LectureSheetWrapper>
    }

    fun fetchLectureSheets(planId: String): Observable<LectureSheetWrapper> = api.fetchLectureSheets(planId)

    companion object {
        private var instance: ApiMan? = null

        // @Synchronized makes the check and the creation one atomic step, so concurrent first
        // calls share one instance. Every later call still takes the lock. Only the first context
        // is used.
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ApiMan {
            return instance ?: ApiMan(
                SBClient.getInstance(context).client.create(LectureSheetApi::class.java)
            ).also { instance = it }
        }
    }
}

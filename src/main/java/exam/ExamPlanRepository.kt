/*
 * Keeps one repository per process and wraps an API interface created from SBClient's client.
 * fetchMediaCourse hands its ids to the API and returns the API's Observable unchanged.
 */
package exam

import android.content.Context
import com.solvilix.base.http.SBClient
import examplanapi.ExamPlanApi.Api as ExamPlanApi
import com.solvilix.tp.exam.plan.common.api.model.MediaCourse
import app.base.BaseRepository
import rx.Observable

class ExamPlanRepository private constructor(private var api: ExamPlanApi) : BaseRepository() {

    companion object {
        private var instance: ExamPlanRepository? = null

        /**
         * Synchronized, so concurrent first calls build only one instance; the context is used
         * only on that first call, and later calls return the cached instance whatever context
         * they pass.
         */
        @Synchronized
        fun obtain(context: Context): ExamPlanRepository {
            var newInstance = instance
            if (newInstance == null) {
                val api = SBClient.getInstanceV3(context)
                    .getClient().create(ExamPlanApi::class.java)
                newInstance = ExamPlanRepository(api)
            }
            instance = newInstance
            return instance as ExamPlanRepository
        }
    }

    fun fetchMediaCourse(id: String, planId: String): Observable<MediaCourse> {
        return api.fetchMediaCourse(id, planId)
    }
}

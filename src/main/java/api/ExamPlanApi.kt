/*
 * Fetches the papers of one exam paper set through a singleton built on SBClient.getInstance's
 * client. The reply comes wrapped in a PaperListWrapper.
 */
package api

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.exam.plan.common.api.model.PaperListWrapper
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

/**
 * Exam plan calls of the listening papers: the papers of one paper set.
 */
class ExamPlanApi private constructor(private val api: Api) {

    interface Api {
        @GET("preparation/exam/paper_sets/{paper_sets_id}/papers/")
        fun fetchPaperListWrapper(@Path("paper_sets_id") paperSetsId: String): Observable<PaperListWrapper>
    }

    fun fetchPaperListWrapper(paperSetsId: String): Observable<PaperListWrapper> =
        api.fetchPaperListWrapper(paperSetsId)

    companion object {
        private var sInstance: ExamPlanApi? = null

        // Synchronized lazy creation, so concurrent first calls share one instance. Every call
        // takes the lock, and the context of the first call picks the client.
        @JvmStatic
        @Synchronized
        fun get(context: Context): ExamPlanApi {
            return sInstance ?: ExamPlanApi(
                SBClient.getInstance(context).client.create(Api::class.java)
            ).also { sInstance = it }
        }
    }
}

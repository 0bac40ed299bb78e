/*
 * Exposes the paper-set request of an exam plan through one shared instance built over the
 * SBClient Retrofit client.
 */
package paperapi

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.exam.plan.common.api.model.PaperSets
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

/**
 * Past-paper calls of an exam plan: its paper sets.
 */
class PaperService private constructor(private val api: PaperApi) {

    interface PaperApi {
        @GET("preparation/camp/plans/{plan_id}/paper_sets/")
        fun paperSets(@Path("plan_id") planId: String): Observable<PaperSets>
    }

    fun paperSets(planId: String): Observable<PaperSets> = api.paperSets(planId)

    companion object {
        private var sInstance: PaperService? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): PaperService {
            // Built on the first call and kept, so later calls return the same instance whatever
            // context they pass. @Synchronized keeps two first calls from each building one.
            return sInstance ?: PaperService(
                SBClient.getInstance(context).client.create(PaperApi::class.java)
            ).also { sInstance = it }
        }
    }
}

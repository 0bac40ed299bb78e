/*
 * A lazily built singleton for a plan's live broadcasts on the V3 client: the paged list, the IM
 * user signature for its rooms, and the sensitive-word list wrapped in SensitiveWords. The service
 * interface stays private, so callers go through the three public methods.
 */
package api

import android.content.Context
import com.solvilix.base.http.Model
import com.solvilix.base.http.SBClient
import com.solvilix.biz.broadcast.common.api.model.BroadcastWrapper
import com.solvilix.biz.broadcast.common.api.model.IMUserSig
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * The live broadcasts of a plan: the list (paged), the IM signature for its rooms, and the words a
 * live chat refuses.
 */
class BroadcastApi private constructor(context: Context) {

    data class SensitiveWords(val objects: List<String> = emptyList()) : Model()

    private interface Service {
        @GET("tp/plans/{plan_id}/broadcasts")
        fun broadcastList(@Path("plan_id") planId: String, @Query("page") page: Int): Observable<BroadcastWrapper>

        @GET("tp/plans/{plan_id}/im_user_sig")
        fun imUserSig(@Path("plan_id") planId: String): Observable<IMUserSig>

        @GET("tp/broadcasts/sensitive_words")
        fun sensitiveWords(): Observable<SensitiveWords>
    }

    /**
     * Created once, in the constructor, from the application context that getInstance passes in.
     */
    private val service = SBClient.getInstanceV3(context).client.create(Service::class.java)

    /**
     * Takes page before planId, the reverse of Service.broadcastList, and swaps them back. For
     * example, broadcastList(2, "p1") requests tp/plans/p1/broadcasts with page=2.
     */
    fun broadcastList(page: Int, planId: String): Observable<BroadcastWrapper> = service.broadcastList(planId, page)

    fun imUserSig(planId: String): Observable<IMUserSig> = service.imUserSig(planId)

    fun fetchSensitiveWords(): Observable<SensitiveWords> = service.sensitiveWords()

    companion object {
        @Volatile
        private var sInstance: BroadcastApi? = null

        // Double-checked locking. @Volatile makes the unlocked read safe, and the second check
        // inside synchronized stops a second instance from being built.
        @JvmStatic
        fun getInstance(context: Context): BroadcastApi =
            sInstance ?: synchronized(this) {
                sInstance ?: BroadcastApi(context.applicationContext).also { sInstance = it }
            }

        // Lets Kotlin callers write BroadcastApi[context] for the same instance.
        operator fun get(context: Context): BroadcastApi = getInstance(context)
    }
}

/*
 * Posts the check-in of a plan's user task through a singleton built on SBClient.getInstance's
 * client.
 */
package api

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Postgraduate camp check-in calls: creates the check-in of a plan's task. Results arrive on the
 * main thread.
 */
class CheckinClient private constructor(private val api: Api) {

    interface Api {
        @POST("postgraduate/plans/{plan_id}/checkins/")
        fun createCheckIn(@Path("plan_id") planId: String, @Body data: Map<String, String>): Observable<JsonElement>
    }

    /**
     * Wraps userTaskId in a one-entry body under "user_task_id". subscribeOn(io) runs the request
     * off the main thread, and observeOn(main) delivers the result and any error on the main
     * thread, so subscribers can update views directly.
     */
    fun createCheckIn(planId: String, userTaskId: String): Observable<JsonElement> =
        api.createCheckIn(planId, mapOf("user_task_id" to userTaskId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    companion object {
        private var sInstance: CheckinClient? = null

        // Synchronized lazy creation, so concurrent first calls get one instance. The first
        // context picks the client.
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): CheckinClient {
            return sInstance ?: CheckinClient(
                SBClient.getInstance(context).client.create(Api::class.java)
            ).also { sInstance = it }
        }
    }
}

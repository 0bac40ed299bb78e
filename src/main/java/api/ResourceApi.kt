/*
 * Wraps a one-call Retrofit interface built from SBClient's getInstance client, not the V3 one
 * used by PrivilegeApi and QuoteApi. The call subscribes on the IO scheduler and delivers on the
 * main thread. get builds the instance on first use and returns it afterwards.
 */
package api

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.post.graduate.common.api.model.PaperDownloadWrapper
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Postgraduate resource calls: the papers of a plan to download. Results arrive on the main
 * thread.
 */
class ResourceApi private constructor(private val api: Api) {

    interface Api {
        @GET("postgraduate/plans/{plan_id}/paper_downloads/")
        fun fetchPaperDownloads(@Path("plan_id") planId: String): Observable<PaperDownloadWrapper>
    }

    fun fetchPaperDownloads(planId: String): Observable<PaperDownloadWrapper> =
        api.fetchPaperDownloads(planId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    companion object {
        private var sInstance: ResourceApi? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): ResourceApi {
            // @Synchronized makes the null check and the assignment in also happen as one step, so
            // two threads can't build two instances. The context only matters on the first call.
            return sInstance ?: ResourceApi(
                SBClient.getInstance(context).client.create(Api::class.java)
            ).also { sInstance = it }
        }
    }
}

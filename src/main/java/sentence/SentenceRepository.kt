/*
 * Lazily builds one Retrofit-backed Source per repository and hands it out through get. Source
 * runs the sentence request on the io scheduler and delivers the result on the main thread.
 */
package sentence

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.post.graduate.common.api.model.CheckinSentence
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The check-in sentences of postgraduate plans. Results arrive on the main thread.
 */
class SentenceRepository private constructor() {

    interface Api {
        /**
         * planId fills the path segment, and the trailing slash is part of the request path.
         */
        @GET("postgraduate/plans/{plan_id}/checkin_sentence/")
        fun fetchSentence(@Path("plan_id") planId: String): Observable<CheckinSentence>
    }

    /**
     * The constructor is internal, so code outside the module gets a Source through get.
     */
    class Source internal constructor(private val api: Api) {
        fun getSentence(planId: String): Observable<CheckinSentence> =
            api.fetchSentence(planId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Null until the first get call. After that the same Source is returned, so the context passed
     * on later calls is ignored.
     */
    private var source: Source? = null

    /**
     * Synchronized, so concurrent first calls build only one Source.
     */
    @Synchronized
    fun get(context: Context): Source {
        return source ?: Source(SBClient.getInstance(context).client.create(Api::class.java))
            .also { source = it }
    }

    companion object {
        /**
         * JvmStatic lets Java call SentenceRepository.getInstance() directly.
         */
        @JvmStatic
        val instance = SentenceRepository()
    }
}

/*
 * Saves how far a writing train got: small-article progress for a small article, or big-article
 * progress for a section of a big one. Both go through a singleton on SBClient.getInstance's
 * client, and the server replies are untyped JSON.
 */
package api

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.biz.pg.daily.paper.common.api.model.BigArticleProgress
import com.solvilix.biz.pg.daily.paper.common.api.model.SmallArticleProgress
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/**
 * Saves how far a postgraduate writing train got in its article: a small article, or a section of
 * a big one.
 */
class PgProgressApi private constructor(private val api: Api) {

    interface Api {
        /**
         * Both the plan id and the train id go into the path. The progress object is sent as the
         * POST body.
         */
        @POST("postgraduate/camp/plans/{plan_id}/trains/{train_id}/small_article_progress/")
        fun saveSmallArticleProgress(
            @Path("plan_id") planId: String,
            @Path("train_id") trainId: String,
            @Body progress: SmallArticleProgress
        ): Observable<JsonElement>

        /**
         * Same shape as the small-article call, but it posts to big_article_progress with a
         * BigArticleProgress body.
         */
        @POST("postgraduate/camp/plans/{plan_id}/trains/{train_id}/big_article_progress/")
        fun saveBigArticleProgress(
            @Path("plan_id") planId: String,
            @Path("train_id") trainId: String,
            @Body progress: BigArticleProgress
        ): Observable<JsonElement>
    }

    fun saveSmallArticleProgress(planId: String, trainId: String, progress: SmallArticleProgress): Observable<JsonElement> =
        api.saveSmallArticleProgress(planId, trainId, progress)

    fun saveBigArticleProgress(planId: String, trainId: String, progress: BigArticleProgress): Observable<JsonElement> =
        api.saveBigArticleProgress(planId, trainId, progress)

    companion object {
        private var sInstance: PgProgressApi? = null

        // Synchronized lazy creation, so only one instance is stored. The context of the first
        // call picks the client.
        @JvmStatic
        @Synchronized
        fun instance(context: Context): PgProgressApi {
            return sInstance ?: PgProgressApi(
                SBClient.getInstance(context).client.create(Api::class.java)
            ).also { sInstance = it }
        }
    }
}

/*
 * A singleton on SBClient.getInstance's client for postgraduate daily writing. It fetches an
 * article's writing section, whole or paged, and reads or saves the learner's cached progress as a
 * key with a JSON value. Every method forwards to Api unchanged.
 */
package api

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.biz.pg.daily.paper.common.api.model.CacheValue
import com.solvilix.biz.pg.daily.paper.common.api.model.WritingSection
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Postgraduate daily writing calls: an article's writing section (whole, or paged) and the
 * learner's saved training progress (a key and its JSON value).
 */
class PgDailyApi private constructor(private val api: Api) {

    interface Api {
        @GET("postgraduate/camp/writing/articles/{article_id}/section/")
        fun fetchSection(@Path("article_id") articleId: String): Observable<WritingSection>

        /**
         * Same path as fetchSection, with page_size and type added as query parameters. For
         * example, pageSize 10 and type 1 request section/ with page_size=10 and type=1.
         */
        @GET("postgraduate/camp/writing/articles/{article_id}/section/")
        fun fetchSectionPage(
            @Path("article_id") articleId: String,
            @Query("page_size") pageSize: Int,
            @Query("type") type: Int
        ): Observable<WritingSection>

        /**
         * Reads one saved value by its key, as a query parameter. What the value holds is up to
         * the caller that saved it.
         */
        @GET("postgraduate/camp/user_cache/")
        fun fetchCache(@Query("key") key: String): Observable<CacheValue>

        /**
         * A PUT with the whole map as the body. Callers put the cache key and its value in the map
         * themselves, because no other parameter carries them.
         */
        @PUT("postgraduate/camp/user_cache/")
        fun updateUserCache(@Body params: Map<String, String>): Observable<JsonElement>
    }

    fun fetchSection(articleId: String): Observable<WritingSection> = api.fetchSection(articleId)

    fun fetchSectionPage(articleId: String, pageSize: Int, type: Int): Observable<WritingSection> =
        api.fetchSectionPage(articleId, pageSize, type)

    fun fetchCache(key: String): Observable<CacheValue> = api.fetchCache(key)

    fun updateUserCache(params: Map<String, String>): Observable<JsonElement> = api.updateUserCache(params)

    companion object {
        private var sInstance: PgDailyApi? = null

        // Synchronized lazy creation, so there is one instance per process. The first context
        // decides the client.
        @JvmStatic
        @Synchronized
        fun instance(context: Context): PgDailyApi {
            return sInstance ?: PgDailyApi(
                SBClient.getInstance(context).client.create(Api::class.java)
            ).also { sInstance = it }
        }
    }
}

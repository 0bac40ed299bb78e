/*
 * Gives one shared entry point to the V3 news endpoints. Each method forwards its arguments to an
 * API interface created from the shared V3 client and returns the RxJava Observable without
 * subscribing, so no request is sent until the caller subscribes. A few methods first shape the
 * call. postBilingualViewLog wraps the id in a request body, and updateSystemRemindSetting builds
 * a setting object from its three arguments. fetchNewsProgressSafe turns any error into a null
 * item. The single instance is created lazily under synchronization on first access.
 */
package com.solvilix.news.common.api.service

import base.BaseService
import com.google.gson.JsonElement
import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.SBClient
import com.solvilix.news.common.api.KtNewsV3Api
import com.solvilix.news.common.api.req.PostWordTransferArticleReq
import com.solvilix.news.common.model.NewsArticle
import com.solvilix.news.common.model.NewsNotesStatsDetail
import com.solvilix.news.common.model.StatsRes
import com.solvilix.news.common.model.SystemRemindSetting
import com.solvilix.news.common.model.WordsTransferBean
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.home.bean.HomeRemindDialogBean
import com.solvilix.news.home.reading.tab.model.RecommendedBook
import rx.Observable

class KtNewsV3ApiService private constructor(private val api: KtNewsV3Api) : BaseService() {
    fun deleteSystemRemindSetting(appName: String): Observable<JsonElement> =
        api.deleteSystemRemindSetting(appName)

    fun fetchNewsNotesStatsDetail(
        articleId: String,
        page: Int,
        pageSize: Int,
    ): Observable<Page<NewsNotesStatsDetail>> =
        api.fetchNewsNotesStatsDetail(articleId, page, pageSize)

    fun fetchNewsNotesStats(
        page: Int,
        size: Int,
    ) =
        api.fetchNewsNotesStats(page, size)

    fun fetchNewsUnderlinesStatsDetail(
        articleId: String,
        page: Int,
        pageSize: Int,
    ) = api.fetchNewsUnderlinesStatsDetail(articleId, page, pageSize)

    fun fetchNewsUnderlinesStats(page: Int, pageSize: Int) =
        api.fetchNewsUnderlinesStats(page, pageSize)

    fun fetchNewsCoverUserWord(
        articleId: String,
    ): Observable<WordsTransferBean> =
        api.fetchNewsCoverUserWord(articleId)

    fun fetchRenewInfo(): Observable<HomeRemindDialogBean> = api.fetchRenewInfo()
    fun postRenewInfo(id: String) = api.postRenewInfo(id)

    /**
     * log_id is nullable and is passed through unchanged, so the API decides how a missing value
     * is sent.
     */
    fun fetchHandBookPageSettings(articleId: String, log_id: Int?) =
        api.fetchHandBookPageSettings(articleId, log_id)

    fun fetchSentenceShareConfigs(articleId: String) =
        api.fetchSentenceShareConfigs(articleId)

    fun fetchSystemRemindSetting(appName: String): Observable<SystemRemindSetting> =
        api.fetchSystemRemindSetting(appName)

    fun fetchRecoArticle(): Observable<NewsArticle> =
        api.fetchRecoArticle()

    /**
     * The caller builds the request body here, while postBilingualViewLog below builds it from a
     * bare id.
     */
    fun postRecoArticle(req: PostWordTransferArticleReq) =
        api.postRecoArticle(req)

    fun fetchRecommendedBook(): Observable<RecommendedBook> =
        api.fetchRecommendedBook()

    /**
     * Only the article id is needed; it is wrapped in the same request type that postRecoArticle
     * takes.
     */
    fun postBilingualViewLog(articleId: String): Observable<JsonElement> =
        api.postBilingualViewLog(PostWordTransferArticleReq(articleId))

    /**
     * The three arguments go, in this order, into one SystemRemindSetting object, which is sent as
     * the update.
     */
    fun updateSystemRemindSetting(
        appName: String,
        remindTime: String,
        on: Int,
    ) =
        api.updateSystemRemindSetting(SystemRemindSetting(appName, remindTime, on))

    /**
     * Any error from the progress request is swallowed, and the stream emits a single null instead
     * of failing. Subscribers must therefore check for null rather than rely on onError.
     */
    fun fetchNewsProgressSafe(): Observable<StatsRes?> =
        api.fetchNewsProgress().onErrorReturn { returnNullOnError(it) }

    /**
     * The throwable is ignored, and every error maps to null.
     */
    private fun returnNullOnError(e: Throwable): StatsRes? {
        return null
    }

    companion object {
        @JvmStatic
        val instance: KtNewsV3ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val sbClient = SBClient.getInstanceV3(AppHolder.getApp())
            val api = sbClient.client.create(KtNewsV3Api::class.java)
            KtNewsV3ApiService(api)
        }
    }


}

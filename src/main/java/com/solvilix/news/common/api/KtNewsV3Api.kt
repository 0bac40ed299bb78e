/*
 * Declares the Retrofit endpoints for news statistics, word-transfer articles, share and diary
 * settings, renewal popups, remind settings and plan banners. Every call returns an RxJava 1
 * Observable, so the HTTP request is made only when a caller subscribes. Paths written with a
 * leading slash resolve from the host root and ignore any path in the base URL, while paths
 * without one are appended to it. That distinction matters if the base URL ever includes a path
 * segment.
 */
package com.solvilix.news.common.api

import com.google.gson.JsonElement
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel
import com.solvilix.biz.reading.model.api.HandBookSettingsBean
import com.solvilix.news.common.api.req.PostWordTransferArticleReq
import com.solvilix.news.common.model.NewsArticle
import com.solvilix.news.common.model.NewsNotesStatsDetail
import com.solvilix.news.common.model.StatsRes
import com.solvilix.news.common.model.SystemRemindSetting
import com.solvilix.news.common.model.WordsTransferBean
import com.solvilix.news.common.readingmodel.api.NewsUnderlinesOrNotesStats
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.common.readingmodel.api.UnderlinesStatsDetail
import com.solvilix.news.home.bean.HomeRemindDialogBean
import com.solvilix.news.home.reading.tab.model.RecommendedBook
import com.solvilix.news.readplan.model.RecommendPlanBanner
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface KtNewsV3Api {

    /**
     * page and ipp are passed as query parameters, and the result comes back wrapped in Page.
     */
    @GET("news/user/underlines_stats")
    fun fetchNewsUnderlinesStats(
            @Query("page") page: Int,
            @Query("ipp") ipp: Int
    ): Observable<Page<NewsUnderlinesOrNotesStats>>

    /**
     * The leading slash makes this path resolve from the host root, unlike the stats list above,
     * even though both live under news/user.
     */
    @GET("/news/user/articles/{article_id}/underlines")
    fun fetchNewsUnderlinesStatsDetail(
            @Path("article_id") articleId: String,
            @Query("page") page: Int,
            @Query("ipp") ipp: Int
    ): Observable<Page<UnderlinesStatsDetail>>

    @GET("news/user/notes_stats")
    fun fetchNewsNotesStats(
            @Query("page") page: Int,
            @Query("ipp") ipp: Int
    ): Observable<Page<NewsUnderlinesOrNotesStats>>

    /**
     * This has the same shape as the underline detail call, but it returns notes items instead.
     */
    @GET("/news/user/articles/{article_id}/notes")
    fun fetchNewsNotesStatsDetail(
            @Path("article_id") articleId: String,
            @Query("page") page: Int,
            @Query("ipp") ipp: Int
    ): Observable<Page<NewsNotesStatsDetail>>

    /**
     *  我的頁
     * */
    @GET("news/userstats/mine")
    fun fetchNewsProgress(): Observable<StatsRes>

    /**
     *  文章頁 -- 覆蓋本人的單字
     * */
    @GET("news/words_transfer/cover_user_words")
    fun fetchNewsCoverUserWord(
            @Query("article_id") articleId: String
    ): Observable<WordsTransferBean>

    /**
     *  推薦文章
     * */
    @GET("news/words_transfer/reco_article")
    fun fetchRecoArticle(): Observable<NewsArticle>

    /**
     * This is the same path as the GET above, used with POST; it sends a JSON body and has a Void
     * response type.
     */
    @POST("news/words_transfer/reco_article")
    fun postRecoArticle(@Body body: PostWordTransferArticleReq): Observable<Void>

    /** 展示雙語例句頁面
     */
    @POST("/news/bilinguals_viewed_log")
    fun postBilingualViewLog(@Body request: PostWordTransferArticleReq): Observable<JsonElement>

    /**
     * When source is null, Retrofit leaves the query parameter out entirely.
     */
    @GET("/news/articles/{article_id}/study_diary_config")
    fun fetchHandBookPageSettings(
            @Path("article_id") articleId: String,
            @Query("source") source: Int?
    ): Observable<HandBookSettingsBean>

    /**
     * 文章分享句子配置(分享句子)
     */
    @GET("/news/articles/{article_id}/share_info")
    fun fetchSentenceShareConfigs(@Path("article_id") articleId: String): Observable<ArticleShareConfigModel>

    /**
     * 閱讀首頁彈窗
     *
     */
    @GET("/readingoperation/renewal_membership_popup")
    fun fetchRenewInfo(): Observable<HomeRemindDialogBean>

    /**
     * popupId is inserted into the path; the response is typed Any, so callers get it untyped.
     */
    @POST("/readingoperation/renewal_membership_popup/{popup_id}")
    fun postRenewInfo(@Path("popup_id") popupId: String): Observable<Any>

    /**
     * 精讀首頁推薦書籍
     */
    @GET("/reading/recommended_book")
    fun fetchRecommendedBook(): Observable<RecommendedBook>

    /**
     * The GET, PUT and DELETE calls share one path: GET and DELETE select the entry by app_name,
     * and PUT sends the whole setting as the body and receives the stored setting back.
     */
    @GET("/phoenix/system_remind_setting")
    fun fetchSystemRemindSetting(@Query("app_name") appName: String): Observable<SystemRemindSetting>

    @PUT("/phoenix/system_remind_setting")
    fun updateSystemRemindSetting(@Body input: SystemRemindSetting): Observable<SystemRemindSetting>

    @DELETE("/phoenix/system_remind_setting")
    fun deleteSystemRemindSetting(@Query("app_name") appName: String): Observable<JsonElement>

    /**
     * This path is relative to the base URL, and the banners come back wrapped in Page.
     */
    @GET("readstudyplan/banner")
    fun fetchRecommendPlanBanner(): Observable<Page<RecommendPlanBanner>>
}

/*
 * Declares the reading feature's HTTP endpoints for Retrofit, plus the request and response shapes
 * they exchange. Most calls return RxJava 1 Observables that emit the parsed response.
 * postUserAgreement is the one suspend function and must be called from a coroutine. Request
 * bodies are nested classes serialized to JSON, and @Keep stops shrinking from renaming their
 * properties, so the JSON keys still match. Paths with a leading slash resolve from the host root,
 * while those without, such as reader/words, resolve against the base URL's path.
 */
package com.solvilix.biz.reading.api

import androidx.annotation.Keep

import com.google.gson.JsonElement
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem
import com.solvilix.biz.reading.model.api.DiversionConfig
import com.solvilix.biz.reading.model.api.ExistListRes
import com.solvilix.biz.reading.model.api.FloatingEntry
import com.solvilix.biz.reading.model.api.HandBookSettingsBean
import com.solvilix.biz.reading.model.api.KeyPointResp
import com.solvilix.biz.reading.model.api.LotrMapStatus
import com.solvilix.biz.reading.model.api.Page
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean
import com.solvilix.biz.reading.model.api.ResourceExist
import com.solvilix.biz.reading.model.api.TrialProductConfig
import com.solvilix.biz.reading.model.api.UserTrialProduct

import rx.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface KtBizReadingApi {
    /**
     * 获取小单词解释
     */
    @GET("/news/key_point")
    fun fetchKeyPoint(@Query("word") word: CharSequence): Observable<KeyPointResp>

    /**
     * 获取单词解释
     */
    @GET("/news/key_point")
    fun fetchKeyPointByVocabId(@Query("vocab_id") vocabId: String): Observable<KeyPointResp>

    /**
     * Several ids travel in one vocab_ids string, so callers join them before calling. The reply
     * stays a raw JsonElement and is not mapped to a model.
     */
    @DELETE("reader/words")
    fun deleteWords(@Query("vocab_ids") vocabIds: String): Observable<JsonElement>

    /**
     * Sends every vocab id of the NewWordsReq in a single bulk request rather than one call per
     * word.
     */
    @POST("reader/words/bulk")
    fun postAddNewWords(@Body body: NewWordsReq): Observable<JsonElement>

    /**
     * 检测词汇的生词状态
     */
    @GET("reader/words_check")
    fun wordsCheck(
        @Query("vocab_ids") vocabIds: String,
        @Query("sentence_id") sentenceId: String?,
        @Query("business_id") businessId: Int?,
    ): Observable<ExistListRes>

    /**
     * showExtSenses is always sent, as the text true or false. Both parameters are non-null, so
     * neither is ever dropped from the query.
     */
    @GET("wsd-abc/check_core_words")
    fun fetchWordsLevel(
        @Query("vocab_ids") vocabIds: String,
        @Query("show_ext_senses") showExtSenses: Boolean,
    ): Observable<Page<CheckCoreWordResItem>>

    /**
     * 获取预览轮显示的单词
     */
    @GET("reader/core_word_popup")
    fun fetchPreviewNewWordInfo(
        @Query("article_id") articleId: String,
        @Query("business_id") businessId: Int,
    ): Observable<PreviewNewsWordsInfoBean>

    /**
     * 预览轮上报操作信息
     */
    @POST("reader/core_word_popup/record")
    fun postPreviewCloseAction(@Body body: PreviewCloseActionReq): Observable<JsonElement>

    /**
     * The nullable element type lets the stream emit null instead of a model, so subscribers must
     * handle that case.
     */
    @GET("reader/user_trial_product")
    fun fetchUserTrialProduct(): Observable<UserTrialProduct?>

    /**
     * featureId fills the {feature_id} segment, which Retrofit URL-encodes. The reply reports
     * leftCount and usageCount for that one feature.
     */
    @GET("/reader/user_trial_features/{feature_id}")
    fun fetchUserTrialFeature(@Path("feature_id") featureId: String): Observable<UserTrialFeature>

    /**
     * Uses the same feature path as fetchUserTrialFeature with /use appended. The body carries one
     * instance code.
     */
    @POST("/reader/user_trial_features/{feature_id}/use")
    fun postUseTrialFeature(
        @Path("feature_id") featureId: String,
        @Body body: UseTrialFeatureBody
    ): Observable<JsonElement>

    /**
     * Returns the model directly, so failures come back as thrown exceptions rather than
     * Observable errors, and the caller must accept a null result.
     */
    @POST("/oc/user_agreement")
    suspend fun postUserAgreement(@Body body: PayAgreementOuterBody): PayAgreement?

    @GET("reader/trial_product_config")
    fun fetchTrialProductConfig(): Observable<TrialProductConfig?>

    @GET("/reading/lotr-map/status")
    fun fetchMapStatus(): Observable<LotrMapStatus>

    @POST("/reading/user/viewed_books")
    fun postViewedBooks(
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Observable<JsonElement>

    /**
     * AI功能开关状态
     */
    @GET("/reading/v1.1/books/{book_id}/ai_switch")
    fun fetchAIFeaturesSwitch(@Path("book_id") bookId: String): Observable<AIFeaturesSwitch>

    /**
     * 获取分流配置
     */
    @GET("/reader/diversion_configs")
    fun fetchDiversionConfigs(
        @Query("positions") positions: String
    ): Observable<Page<DiversionConfig>>

    /**
     * Retrofit omits a null query value, so without an article the request carries only is_pad.
     */
    @GET("/reading/book/{book_id}/floating_entry")
    fun fetchFloatingEntry(
        @Path("book_id") bookId: String,
        @Query("article_id") articleId: String?,
        @Query("is_pad") isPad: Boolean,
    ): Observable<FloatingEntry>

    /**
     * source likewise drops out of the query when null.
     */
    @GET("/reading/articles/{article_id}/study_diary_config")
    fun fetchHandBookPageSettings(
        @Path("article_id") articleId: String,
        @Query("source") source: Int?,
    ): Observable<HandBookSettingsBean>

    /**
     * 检查资源是否存在
     */
    @GET("/praxis/ielts/groups/exists")
    fun resourceCheck(@Query("resource_id") resourceId: String): Observable<ResourceExist>

    /**
     * 分享卡片配置
     */
    @GET("/reading/articles/{article_id}/share_info")
    fun fetchSentenceShareConfigs(
        @Path("article_id") articleId: String,
        @Query("book_id") bookId: String
    ): Observable<ArticleShareConfigModel>

    @GET("/news/word_search_box/abtest_group")
    fun getWordSearchBoxAbTestGroup(): Observable<WordSearchBoxAbTestResponse>

    /**
     * Response of postUserAgreement. A reflective JSON parser can still leave these non-null
     * properties null if the keys are missing.
     */
    @Keep
    class PayAgreement(
        val agreementUrl: String,
        val channel: String,
        val itemId: String,
        val userId: String,
    )

    /**
     * Request body for postUserAgreement. body defaults to null, and CHANNEL_ALIPAY is the only
     * channel constant defined here.
     */
    @Keep
    class PayAgreementOuterBody(
        val body: PayAgreementInnerBody? = null,
        val channel: String,
        val departmentId: String,
        val itemId: String,
    ) {
        companion object {
            const val CHANNEL_ALIPAY = "ALIPAY"
        }
    }

    /**
     * returnUrl defaults to null, so an inner body can be built with no arguments.
     */
    @Keep
    class PayAgreementInnerBody(
        val returnUrl: String? = null,
    )

    @Keep
    class NewWordsReq(
        val articleId: String,
        val business_id: Int,
        val source: Int,
        val vocabIds: List<String>,
    )

    /**
     * Body of postPreviewCloseAction. action is a free string naming the operation being reported.
     */
    @Keep
    class PreviewCloseActionReq(
        val action: String,
        val articleId: String,
        val businessId: Int,
    )

    @Keep
    data class UseTrialFeatureBody(
        val instanceCode: String,
    )

    /**
     * Reply of fetchUserTrialFeature. instanceCodes is its only nullable field, so an absent list
     * must be handled.
     */
    @Keep
    data class UserTrialFeature(
        val feature: Feature,
        val featureId: String,
        val leftCount: Int,
        val usageCount: Int,
        val userId: String,
        val instanceCodes: List<String>?,
    )

    @Keep
    data class Feature(
        val id: String,
        val name: String,
        val description: String,
        val trialLimits: Int,
    )

    /**
     * The switch arrives as an Int rather than a Boolean, so callers compare it against numeric
     * codes.
     */
    @Keep
    data class AIFeaturesSwitch(
        val aiSwitch: Int,
    )

    @Keep
    data class WordSearchBoxAbTestResponse(
        val abtestGroup: String,
        val abtestId: String,
    )
}

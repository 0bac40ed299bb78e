/*
 * Wraps the reading HTTP api interface in one shared instance and gives each endpoint a method
 * that returns the api call's rx Observable. Most methods pass their arguments straight through.
 * The others reshape them first: they join id lists into comma-separated strings, turn booleans
 * into "cancel"/"confirm" or 1/2 codes, or build request bodies. The instance is created on the
 * first getInstance call from the shared V3 client, and later calls reuse the same api object.
 */
package com.solvilix.biz.reading.api.service

import com.google.gson.JsonElement
import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.SBClient
import com.solvilix.biz.reading.api.KtBizReadingApi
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
import rx.Observable

class KtBizReadingApiService private constructor(private val api: KtBizReadingApi) {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
         * service. Its api comes from the V3 client of the application-scoped SBClient.
         */
        private val lazyInstance by lazy {
            KtBizReadingApiService(
                SBClient
                    .getInstanceV3(AppHolder.getApp())
                    .client
                    .create(KtBizReadingApi::class.java)
            )
        }

        @JvmStatic
        fun getInstance(): KtBizReadingApiService {
            return lazyInstance
        }
    }

    @Suppress("unused")
    @JvmOverloads
    fun checkWords(
        vocabIds: List<String>,
        scope: String? = null,
        showHistoryVocab: Int? = 0
    ): Observable<ExistListRes> {
        // A comma follows every id, so the result keeps a trailing comma: ["12","34"] gives
        // "12,34," and an empty list gives an empty string.
        val word_ids = buildString {
            for (id in vocabIds) {
                append(id).append(",")
            }
        }
        return api.wordsCheck(word_ids, scope, showHistoryVocab)
    }

    fun resourceCheck(resourceId: String): Observable<ResourceExist> {
        // Copies the requested id onto each emitted result's articleId, so subscribers can tell
        // which resource a response belongs to.
        return api.resourceCheck(resourceId)
            .doOnNext { i -> i.articleId = resourceId }
    }

    fun recordViewedBooks(bookId: String): Observable<JsonElement> {
        val body = hashMapOf<String, Any>("book_id" to bookId)
        return api.postViewedBooks(body)
    }

    fun useTrialFeature(featureId: String, sentenceId: String): Observable<JsonElement> {
        return api.postUseTrialFeature(featureId, KtBizReadingApi.UseTrialFeatureBody(sentenceId))
    }

    fun closePreview(articleId: String, cancel: Boolean, isOptional: Boolean): Observable<JsonElement> {
        // The action goes out as the string "cancel" or "confirm", and the optional flag as 1 when
        // optional, otherwise 2.
        val body =
            KtBizReadingApi.PreviewCloseActionReq(
                if (cancel) "cancel" else "confirm",
                articleId,
                if (isOptional) 1 else 2
            )
        return api.postPreviewCloseAction(body)
    }

    fun addNewWords(
        articleId: String,
        type: Int,
        isOptional: Boolean,
        vocabIds: List<String>
    ): Observable<JsonElement> {
        // Uses the same optional code as closePreview: 1 when optional, 2 otherwise.
        val body = KtBizReadingApi.NewWordsReq(
            articleId,
            if (isOptional) 1 else 2,
            type,
            vocabIds
        )
        return api.postAddNewWords(body)
    }

    @Suppress("unused")
    @JvmOverloads
    fun fetchWordsLevel(vocabIds: List<String>, report: Boolean = false): Observable<Page<CheckCoreWordResItem>> {
        // Joins ids the same way as checkWords, keeping the trailing comma.
        val word_ids = buildString {
            for (id in vocabIds) {
                append(id).append(",")
            }
        }
        return api.fetchWordsLevel(word_ids, report)
    }

    fun fetchPreviewNewsWordsInfo(articleId: String, type: Boolean): Observable<PreviewNewsWordsInfoBean> {
        // The boolean is sent as a number: true becomes 1, false becomes 2.
        return api.fetchPreviewNewWordInfo(articleId, if (type) 1 else 2)
    }

    fun fetchKeyPoint(word: CharSequence): Observable<KeyPointResp> {
        return api.fetchKeyPoint(word)
    }

    fun fetchKeyPointByVocabId(vocabId: String): Observable<KeyPointResp> {
        return api.fetchKeyPointByVocabId(vocabId)
    }

    fun fetchHandBookPageSettings(articleId: String, page: Int?): Observable<HandBookSettingsBean> {
        return api.fetchHandBookPageSettings(articleId, page)
    }

    fun fetchFloatingEntry(bookId: String, type: String?, default: Boolean): Observable<FloatingEntry> {
        return api.fetchFloatingEntry(bookId, type, default)
    }

    fun fetchSentenceShareConfigs(bookId: String, articleId: String): Observable<ArticleShareConfigModel> {
        // The api receives articleId first and bookId second, the reverse of this method's
        // parameter order.
        return api.fetchSentenceShareConfigs(articleId, bookId)
    }

    fun fetchDiversionConfigs(listPositions: List<String>): Observable<Page<DiversionConfig>> {
        // Positions are joined with a trailing comma, as in checkWords; an empty list sends an
        // empty string.
        val words_con = buildString {
            for (position in listPositions) {
                append(position).append(",")
            }
        }
        return api.fetchDiversionConfigs(words_con)
    }

    fun fetchMapStatus(): Observable<LotrMapStatus> {
        return api.fetchMapStatus()
    }

    fun fetchUserTrialFeature(featureId: String): Observable<KtBizReadingApi.UserTrialFeature> {
        return api.fetchUserTrialFeature(featureId)
    }

    fun fetchAIFeaturesSwitch(bookId: String): Observable<KtBizReadingApi.AIFeaturesSwitch> {
        return api.fetchAIFeaturesSwitch(bookId)
    }

    fun deleteWords(vocabIds: List<String>): Observable<JsonElement> {
        // Needs at least one id, because the trailing comma is removed with deleteCharAt(length -
        // 1). For example, ["12","34"] sends "12,34", while an empty list would call
        // deleteCharAt(-1) and throw StringIndexOutOfBoundsException.
        val sb = StringBuilder().apply {
            for (id in vocabIds) {
                append(id).append(",")
            }
        }
        // drop the trailing comma
        return api.deleteWords(sb.deleteCharAt(sb.length - 1).toString())
    }

}

/*
 * Holds one long difficult sentence from the API, with its tips, tokens and translation, plus
 * client-side state: the expand flag, an optional breakdown, a decrypted translation and a
 * per-instance decor id.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep
import com.solvilix.biz.reading.book.article.ParagraphDecor

@Keep
data class LongDifficultSentenceItemBean(
    val content: String?,
    val degree: Int = 1, // 难句等级
    val id: String?,
    val sentenceId: String?,
    val paragraphId: String?,
    val sentenceTranslation: String?,
    val status: Int = 0,
    var tipTitle: String?,
    var tipContent: String?,
    val tips: List<LongDifficultSentenceTipItemBean>,
    val tokens: List<Token>,
) {
    /**
     * Marked transient, so serializers that skip transient fields leave this flag out.
     */
    @Transient
    var expand: Boolean = false

    var breakdown: SentenceBreakdownBean? = null

    @Transient
    val decorId =
        ParagraphDecor.idCounter.incrementAndGet() // 每个实例取一个新的唯一id

    var sentenceTranslationDecryption: String? = null
}

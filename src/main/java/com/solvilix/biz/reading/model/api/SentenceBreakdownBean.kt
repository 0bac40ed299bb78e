/*
 * Models one sentence's breakdown, with its stem, patches and translation, alongside view-only
 * state. The @Transient flags and decorId sit in the class body, so they stay out of the
 * data-class equality.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep
import com.solvilix.biz.reading.book.article.ParagraphDecor

@Keep
data class SentenceBreakdownBean(
    val id: String?,
    val articleId: String?,
    val sentenceId: String?,
    val paragraphId: String?,
    val originalText: String?,
    val isFeatured: Boolean = false,
    val auditStatus: Int = 0,
    val stem: SentenceBreakdownStem?,
    val patches: List<SentenceBreakdownPatch>?,
    val sentenceTranslation: String?,
) {
    /**
     * Not transient and starts null, so it is set after construction.
     */
    var sentenceTranslationDecryption: String? = null

    @Transient
    var showAnnotation: Boolean = false

    @Transient
    var showAnswer: Boolean = false

    /**
     * Drawn from the shared ParagraphDecor counter on each construction, so every instance, copy()
     * results included, gets a fresh id.
     */
    @Transient
    val decorId = ParagraphDecor.idCounter.incrementAndGet()

    // Falls back to the part of the sentence id before "S" when no paragraph id is set
    fun getEffectiveParagraphId(): String? {
        var effectiveParagraphId = paragraphId
        if (effectiveParagraphId == null) {
            sentenceId?.let {
                // For "12S3" this gives "12". With no "S", or a leading "S", it gives an empty
                // string, so the result stays null.
                val sentenceId = it.substringBefore("S", "")
                if (sentenceId.isNotEmpty())
                    effectiveParagraphId = sentenceId
            }
        }
        return effectiveParagraphId
    }
}

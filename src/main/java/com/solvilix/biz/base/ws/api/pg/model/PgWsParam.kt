package com.solvilix.biz.base.ws.api.pg.model

/**
 * What a postgraduate page hands the word search: the word, the resource it was tapped in, its
 * sentence, and for a partner card the sentence id and the article date.
 */
data class PgWsParam @JvmOverloads constructor(
    val planId: String,
    val taskId: String,
    val wordContent: String,
    val resourceId: String,
    val sourceArticleId: Int,
    val sentence: String,
    val sentenceId: String = "",
    val sourceArticleDate: Long = 0L
)

/*
 * Immutable record of one underline in an article: its start and end sentence positions, the
 * paragraph and sentence ids it covers, a note, sticker, translation, record date and optional
 * source. The androidx @Keep annotation stops code shrinking from removing or renaming it.
 */
package com.solvilix.news.common.readingmodel.api

import androidx.annotation.Keep

import com.solvilix.biz.reading.model.api.MarkSentencePos
import com.solvilix.biz.reading.model.api.Sticker
import com.solvilix.news.common.model.NotesOrUnderlinesSource

@Keep
data class UnderlinesStatsDetail(
    val articleId: String,
    val end: MarkSentencePos,
    val id: String,
    val note: String,
    val paragraphId: String,
    val paragraphIds: List<String>,
    val recordDate: String,
    val sentenceIds: List<String>,
    val source: NotesOrUnderlinesSource?,
    val sourceContent: String,
    val start: MarkSentencePos,
    val sticker: Sticker,
    val underlineId: String,
    val translation: String
)

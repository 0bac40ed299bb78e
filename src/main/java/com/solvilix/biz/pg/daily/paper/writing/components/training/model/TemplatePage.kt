package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep

import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.common.api.model.TemplateSentence

/**
 * A template page: the sentence (index is its 0-based place), its template sentences and key
 * expression; the teacher's picture and tip show on the first page.
 */
@Keep
data class TemplatePage(
    val index: Int,
    val sentenceCn: String,
    val sentenceEn: String,
    val expression: String,
    val templateSentences: List<TemplateSentence>,
    val sentenceAudioData: AudioData,
    val npcPic: String? = null,
    val npcText: String? = null
) : ILearningPage

package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep
import com.solvilix.biz.base.media.audio.player.AudioData

/**
 * A training sentence to fill in: the Chinese sentence, the English one with blanks (stem, a
 * blank is "${}") and their answers; checkedIds are the blanks still asked (all when empty).
 */
@Keep
data class QuestionPage(
    val trainingNodeId: String,
    val sentenceCn: String,
    val sentenceEn: String,
    val stem: String,
    val answers: List<String>,
    val sentenceAudioData: AudioData,
    val checkedIds: List<Int> = emptyList()
) : ILearningPage

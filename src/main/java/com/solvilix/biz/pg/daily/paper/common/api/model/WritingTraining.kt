/*
 * Holds one writing-training item: paired Chinese and English sentences, a question stem with
 * choices, thinking steps, sentence audio, and mutable progress.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class WritingTraining(
        val id: String,
        var progress: Int = 0,
        val sentenceCn: String,
        val sentenceEn: String,
        val stem: String,
        val choices: List<WritingChoice>,
        val synonym: String,
        val expression: String,
        val thinking: List<WritingThinking>,
        val sentenceAudioUrl: String
)

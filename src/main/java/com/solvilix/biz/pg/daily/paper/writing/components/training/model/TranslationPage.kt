/*
 * Holds one translation-practice page: a styled Chinese sentence, its English sentence, an
 * expression, a synonym and the sentence's audio.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import android.text.SpannedString

import androidx.annotation.Keep

import com.solvilix.biz.base.media.audio.player.AudioData

@Keep
data class TranslationPage(
    val sentenceCn: SpannedString,
    val sentenceEn: String,
    val expression: String,
    val synonym: String,
    val sentenceAudioData: AudioData
) : ILearningPage

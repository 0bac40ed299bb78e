package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep

/**
 * The thinking page: the Chinese sentence and the thinking steps that lead to its English.
 */
@Keep
data class ThinkingPage(
    val sentenceCn: String,
    val thinkingSentences: List<ThinkingSentence>
) : ILearningPage

/**
 * One thinking step: the Chinese hint and the English it leads to.
 */
@Keep
data class ThinkingSentence(
    val cn: String,
    val en: String
)

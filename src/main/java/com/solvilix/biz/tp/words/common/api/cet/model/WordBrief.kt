package com.solvilix.biz.tp.words.common.api.cet.model

import com.solvilix.base.http.Model

/**
 * Yesterday's words of the CET word task: how many new words were added from the training, and the
 * percent of learners who finished reviewing them.
 */
data class WordBrief(
    val glossaryCount: Int = 0,
    val completedPercent: Int = 0
) : Model()

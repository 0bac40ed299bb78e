/*
 * Pairs one required question string with its required answer string.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class WritingThinking(
    val question: String,
    val answer: String
)

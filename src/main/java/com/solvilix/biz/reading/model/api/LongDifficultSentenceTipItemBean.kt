/*
 * Carries one tip for a difficult sentence: its title, body, display flag and type.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
data class LongDifficultSentenceTipItemBean(
    val title: String,
    val content: String,
    val isDisplay: Boolean,
    val tipType: Int
)

/*
 * Describes one marked span of a sentence by start and end, with a group, tag and explanation;
 * numbers default to 0.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
data class SentenceBreakdownPatch(
    val id: String?,
    val content: String?,
    val start: Int = 0,
    val end: Int = 0,
    val group: Int = 0,
    val tag: Int = 0,
    val explanation: String?,
)

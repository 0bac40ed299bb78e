/*
 * Holds nullable content, pattern and explanation for one sentence stem.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
data class SentenceBreakdownStem(
        val content: String?,
        val pattern: String?,
        val explanation: String?)

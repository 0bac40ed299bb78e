/*
 * Immutable value holder for two required strings, definitionCn and pos, compared by value as a
 * data class.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class QuestionOptions(val definitionCn: String, val pos: String)

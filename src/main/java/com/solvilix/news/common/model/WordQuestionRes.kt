/*
 * Wraps a page of WordQuestion items with a total and a start index; objects defaults to an empty
 * list but may still be null.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class WordQuestionRes(
        val total: Int,
        val startIndex: Int,
        val objects: List<WordQuestion>? = ArrayList()
)

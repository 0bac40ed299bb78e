/*
 * Data class holding a count of finished words and a type alias string.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class WordsTask(
    val wordsFinished: Int,
    val typeAlias: String
) : Model()

/*
 * A span holding a right answer, its start and end symbols, and a mutable index and user answer.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow.model

import androidx.annotation.Keep

@Keep
class HollowAnswerSpan(
    val rightAnswer: String = "",
    val startSymbol: String = "",
    val endSymbol: String = "",
    var index: Int = 0
) : ISpan {
    /**
     * 用户答案
     */
    var userAnswer: String = ""
}

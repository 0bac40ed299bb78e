/*
 * Bundles a list of ISpan pieces with a translation string, a list of checked ids and textCn.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow

import androidx.annotation.Keep
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.ISpan

@Keep
data class VModelHollowAnswer(
    val spans: List<ISpan>,
    val translation: String,
    val checkedIds: List<Int>,
    val textCn: String
)

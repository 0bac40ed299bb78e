/*
 * Wraps a single required choice string for one writing option.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class WritingChoice(
    val choice: String
)

package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep

/**
 * A train's id and its result: -1 not answered yet.
 */
@Keep
data class OriginalIdInfo(
    val id: String = "",
    var result: Int = -1
)

package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep

/**
 * The saved progress of a writing training: each train's id and result, the queue of ids still
 * to learn ("a,b,summary") and the position in it.
 */
@Keep
data class LearningCache(
    val originalIdsInfo: MutableList<OriginalIdInfo> = mutableListOf(),
    val currentQueueIds: String = "",
    val currentPosition: Int = 0
)

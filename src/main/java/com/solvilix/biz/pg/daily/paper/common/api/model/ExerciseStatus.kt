/*
 * Holds a mutable integer status plus an optional notGraspIds string, defaulting null.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class ExerciseStatus(
    var status: Int,
    var notGraspIds: String? = null
)

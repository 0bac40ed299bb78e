/*
 * Holds a required planAmount alongside allPlansUrl and objects, which default to an empty string
 * and an empty mutable list.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep
import com.solvilix.news.readplan.model.ReadPlan

@Keep
data class ReadPlanListRes(
        val allPlansUrl: String = "",
        val planAmount: Int,
        val objects: List<ReadPlan> = mutableListOf()
)

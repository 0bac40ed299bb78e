/*
 * Data class holding an integer show value, a list of icon URLs and a single URL.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class HabitAward(
    val show: Int,
    val iconUrls: List<String>,
    val url: String
) : Model()

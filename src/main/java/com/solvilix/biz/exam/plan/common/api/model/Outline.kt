package com.solvilix.biz.exam.plan.common.api.model

import androidx.annotation.Keep

/**
 * One outline entry of an exam-plan course video.
 */
@Keep
data class Outline(
    val title: String = "",
    val outlineContent: String = ""
)

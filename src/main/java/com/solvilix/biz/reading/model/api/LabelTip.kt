package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

/**
 * 标签tips
 */
@Keep
data class LabelTip(
    val display: Boolean,
    val msg: String?
)

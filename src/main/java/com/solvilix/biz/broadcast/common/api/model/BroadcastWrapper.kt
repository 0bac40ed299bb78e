package com.solvilix.biz.broadcast.common.api.model

import com.solvilix.base.http.Model

/**
 * A page of a plan's broadcasts; total counts all pages.
 */
data class BroadcastWrapper(
    val objects: List<BroadcastItem> = emptyList(),
    val total: Int = 0
) : Model()

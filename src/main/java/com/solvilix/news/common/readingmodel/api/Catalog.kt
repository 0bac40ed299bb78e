package com.solvilix.news.common.readingmodel.api

import androidx.annotation.Keep

/**
 * 目录
 */
@Keep
data class Catalog(
    val length: Int
)

/*
 * Wraps a nullable string-to-string map, which @Keep preserves from code shrinking.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class ArticleBilingualRes(
    val articleBilingual: Map<String, String>?
)

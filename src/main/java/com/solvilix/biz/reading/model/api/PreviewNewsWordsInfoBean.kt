/*
 * Wraps a nullable list of preview words with their total, a tag and a close-button flag.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
class PreviewNewsWordsInfoBean(
    val total: Int,
    val showClosePreviewServiceBtn: Boolean = false,
    val objects: List<PreviewNewsWordsItem>?,
    val tag: String?,
)

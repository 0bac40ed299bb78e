/*
 * Immutable outline entry holding title and content text. @Keep stops shrinking from removing or
 * renaming it.
 */
package com.solvilix.biz.post.graduate.course.components.outline

import androidx.annotation.Keep

@Keep
data class VModelOutline(
    val content: String = "",
    val title: String = ""
)

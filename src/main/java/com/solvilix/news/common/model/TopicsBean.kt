/*
 * Immutable value holder for a topic's fields; only background_url may be null, and every other
 * field is required.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class TopicsBean(
        val description: String,
        val id: String,
        val name: String,
        val status :Int,
        val background_url: String?
)

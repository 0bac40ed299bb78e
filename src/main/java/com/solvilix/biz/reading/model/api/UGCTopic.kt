/*
 * Describes a topic by ids, titles and URL; status and weight default to zero.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
data class UGCTopic(
        val cmsTopicId: String,
        val displayTitle: String,
        val id: String,
        val status: Int = 0,
        val title: String,
        val topicUrl: String,
        val weight: Int = 0)

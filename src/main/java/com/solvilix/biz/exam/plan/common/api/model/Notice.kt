/*
 * Data class holding a notice's id, integer status, title, summary, publish time as a string, and
 * icon and cover names, each with its URL list.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class Notice(
    val id: String,
    val status: Int,
    val title: String,
    val summary: String,
    val publishedAt: String,
    val iconName: String,
    val iconUrls: List<String>,
    val url: String,
    val coverImageName: String,
    val coverImageUrls: List<String>
) : Model()

package com.solvilix.tp.exam.plan.common.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.solvilix.base.http.Model

/**
 * A video course of an exam plan with its current play addresses.
 */
@Keep
data class MediaCourse(
    val id: String = "",
    val title: String = "",
    @SerializedName("video_urls")
    val videoUrls: List<String> = emptyList()
) : Model()

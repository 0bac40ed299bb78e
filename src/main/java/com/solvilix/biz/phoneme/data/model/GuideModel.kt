package com.solvilix.biz.phoneme.data.model

import com.google.gson.annotations.SerializedName

/** The intro guide; page1 holds its teaching video and key points. */
data class GuideModel(
    @SerializedName("page1") val page1: GuidePage? = null,
) {
    data class GuidePage(
        @SerializedName("video_urls") val videoUrls: List<String>? = null,
        @SerializedName("key_points") val keyPoints: List<String>? = null,
    )
}

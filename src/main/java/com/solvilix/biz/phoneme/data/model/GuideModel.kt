package com.solvilix.biz.phoneme.data.model

import com.google.gson.annotations.SerializedName

/** The intro guide; page1 and page2 each hold a teaching video and key points. */
data class GuideModel(
    @SerializedName("page1") val page1: GuidePage? = null,
    @SerializedName("page2") val page2: GuidePage? = null,
) {
    data class GuidePage(
        @SerializedName("video_urls") val videoUrls: List<String>? = null,
        @SerializedName("key_points") val keyPoints: List<String>? = null,
    )
}

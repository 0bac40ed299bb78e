package com.solvilix.biz.base.tpfoundation.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.solvilix.base.http.Model

/**
 * A video with its play address: its title, the file name it is downloaded under and the
 * business (course kind) it belongs to.
 */
@Keep
data class VideoKeyPoints(
    val title: String = "",
    @SerializedName("video_name")
    val videoName: String = "",
    @SerializedName("video_url")
    val videoUrl: String = "",
    val business: Int = 0
) : Model()

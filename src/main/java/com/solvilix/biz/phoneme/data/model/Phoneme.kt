package com.solvilix.biz.phoneme.data.model

import com.google.gson.annotations.SerializedName

/** One phoneme of a lesson: its symbol text and the images showing how it is made. */
data class Phoneme(
    @SerializedName("id") val id: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("title_word") val titleWord: String = "",
    @SerializedName("detail_image_urls") val detailImageUrls: List<String> = emptyList(),
)

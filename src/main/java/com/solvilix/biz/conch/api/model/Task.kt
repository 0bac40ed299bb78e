package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** A task (one article lesson) of a conch course, with its titles, cover images and sections. */
data class Task(
    @SerializedName("id") val id: String = "",
    @SerializedName("title_cn") val titleCn: String = "",
    @SerializedName("title_en") val titleEn: String = "",
    @SerializedName("img_urls") val imgUrls: List<String> = emptyList(),
    @SerializedName("index_number") val indexNumber: Int = 0,
    @SerializedName("learn_status") val learnStatus: Int = 0,
    @SerializedName("section_ids") val sectionIds: List<String> = emptyList(),
)

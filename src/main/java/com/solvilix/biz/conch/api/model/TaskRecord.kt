package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** One task of a course's task list, with the user's learning status of it. */
data class TaskRecord(
    @SerializedName("id") val id: String = "",
    @SerializedName("title_cn") val titleCn: String = "",
    @SerializedName("title_en") val titleEn: String = "",
    @SerializedName("learn_status") val learnStatus: Int = 0,
)

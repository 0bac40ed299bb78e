package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** The user's check-in data of a task: words read, dictation level (0-5) and study time in seconds. */
data class UserCheckinInfo(
    @SerializedName("text_word_count") val textWordCount: Int = 0,
    @SerializedName("level") val level: Int = 0,
    @SerializedName("duration") val duration: Int = 0,
)

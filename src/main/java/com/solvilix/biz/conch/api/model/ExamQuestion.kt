package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** A question of the high course's test: type 0 true/false, else choice; answer holds the right choice's text. */
data class ExamQuestion(
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: Int = 0,
    @SerializedName("stem") val stem: String = "",
    @SerializedName("choices") val choices: List<String> = emptyList(),
    @SerializedName("answer") val answer: List<String> = emptyList(),
    @SerializedName("audio_url") val audioUrl: String? = null,
)

package com.solvilix.biz.phoneme.data.model

import com.google.gson.annotations.SerializedName

/** A lesson as the lesson endpoint answers it. */
data class LessonDetail(
    @SerializedName("id") val id: String = "",
    @SerializedName("status") val status: Int = 0,
    @SerializedName("phonemes") val phonemes: List<Phoneme> = emptyList(),
)

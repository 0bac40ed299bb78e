package com.solvilix.biz.phoneme.data.model

import com.google.gson.annotations.SerializedName

/** A lesson of a unit; status 1 means the lesson is open to study. */
data class Lesson(
    @SerializedName("id") val id: String = "",
    @SerializedName("status") val status: Int = 0,
    @SerializedName("phonemes") val phonemes: List<Phoneme> = emptyList(),
)

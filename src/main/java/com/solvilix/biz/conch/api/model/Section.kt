package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** A section of a task part: its intro audio, its questions and the length of its audio in seconds. */
data class Section(
    @SerializedName("id") val id: String = "",
    @SerializedName("task_id") val taskId: String = "",
    @SerializedName("total_audio_length") val totalAudioLength: Double? = null,
    @SerializedName("intro_audio_urls") val introAudioUrls: List<String> = emptyList(),
    @SerializedName("questions") val questions: List<Question> = emptyList(),
)

package com.solvilix.biz.conch.api.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** One sentence of the high course's sentence part: its audio, fill-in stem, choices and answers, and explanations. */
data class SentenceTrain(
    @SerializedName("id") val id: String = "",
    @SerializedName("audio_url") val audioUrl: String? = null,
    @SerializedName("reading_stem") val readingStem: String? = null,
    @SerializedName("writing_stem") val writingStem: String? = null,
    @SerializedName("writing_choices") val writingChoices: List<String>? = null,
    @SerializedName("writing_answer") val writingAnswer: List<String> = emptyList(),
    @SerializedName("sentence") val sentence: String? = null,
    @SerializedName("translation") val translation: String? = null,
    @SerializedName("explanation") val explanation: JsonElement? = null,
)

package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** The word a vocabulary question is about: its spelling, phonetic and audio. */
data class Word(
    @SerializedName("word") val word: String = "",
    @SerializedName("phonetic") val phonetic: String? = null,
    @SerializedName("audio_url") val audioUrlValue: String? = null,
)

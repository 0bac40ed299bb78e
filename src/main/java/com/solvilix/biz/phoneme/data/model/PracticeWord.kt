package com.solvilix.biz.phoneme.data.model

import com.google.gson.annotations.SerializedName

/** A word to read aloud in phoneme practice. */
data class PracticeWord(
    @SerializedName("id") val id: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("word_phoneme") val wordPhoneme: String = "",
    @SerializedName("tip_practicing_content") val tipPracticingContent: String = "",
    @SerializedName("audio_urls") val audioUrls: List<String> = emptyList(),
)

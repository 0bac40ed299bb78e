package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** A word explained in a sentence's analysis: the word and an example sentence, each with its translation and audio. */
data class Explanation(
    @SerializedName("word") val word: String = "",
    @SerializedName("word_trans") val wordTrans: String = "",
    @SerializedName("sentence") val sentence: String = "",
    @SerializedName("sentence_trans") val sentenceTrans: String = "",
    @SerializedName("audio_url") val audioUrl: String? = null,
    @SerializedName("audio") val audio: String? = null,
)

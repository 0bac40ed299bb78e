package com.solvilix.biz.phoneme.data.model

import com.google.gson.annotations.SerializedName

/** The review at the end of a lesson: its phonemes, a sentence using them and the conclusions. */
data class Review(
    @SerializedName("phonemes") val phonemes: List<Phoneme> = emptyList(),
    @SerializedName("sentence") val sentence: Sentence = Sentence(),
    @SerializedName("conclusions") val conclusions: List<String> = emptyList(),
) {
    data class Sentence(
        @SerializedName("formatted_content_en") val formattedContentEn: String = "",
    )
}

package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** The high course's sentence part of a task. */
data class HighSectionSentence(
    @SerializedName("sentence_train") val sentenceTrain: List<SentenceTrain> = emptyList(),
)

package com.solvilix.biz.phoneme.data.model

import com.google.gson.annotations.SerializedName

/** The practice words of one phoneme. */
data class PhonemePractice(
    @SerializedName("objects") val objects: List<PracticeWord>? = null,
)

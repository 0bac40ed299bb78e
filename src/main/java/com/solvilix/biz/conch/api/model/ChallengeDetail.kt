package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** The sentences of a task's ability challenge, read aloud one by one; finishStatus 0 means not read yet. */
data class ChallengeDetail(
    @SerializedName("questions") val questions: List<ChallengeQuestion> = emptyList(),
) {
    data class ChallengeQuestion(
        @SerializedName("id") val id: String = "",
        @SerializedName("finish_status") val finishStatus: Int = 0,
        @SerializedName("sentence") val sentence: String = "",
        @SerializedName("audio_url") val audioUrl: String? = null,
    )
}

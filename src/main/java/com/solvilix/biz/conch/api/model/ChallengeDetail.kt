package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** The questions of a task's ability challenge; finishStatus 0 means not answered yet. */
data class ChallengeDetail(
    @SerializedName("questions") val questions: List<ChallengeQuestion> = emptyList(),
) {
    data class ChallengeQuestion(
        @SerializedName("id") val id: String = "",
        @SerializedName("finish_status") val finishStatus: Int = 0,
    )
}

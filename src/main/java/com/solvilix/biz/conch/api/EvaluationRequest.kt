package com.solvilix.biz.conch.api

import com.google.gson.annotations.SerializedName

/** The user's rating of a skill lesson. */
data class EvaluationRequest(
    @SerializedName("skill_id") val skillId: String,
    @SerializedName("level") val level: Int,
)

package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/**
 * The user's ability challenge (consolidation) of a task: status 0 locked, 1 open, 2 finished; the
 * challenge settings, and the result of the best and of the current run.
 */
data class UserConsolidation(
    @SerializedName("status") val status: Int = 0,
    @SerializedName("question_count") val questionCount: Int = 0,
    @SerializedName("speed") val speed: Int = 0,
    @SerializedName("missing_ratio") val missingRatio: Int = 0,
    @SerializedName("finished_at") val finishedAt: String? = null,
    @SerializedName("level") val level: Int = 0,
    @SerializedName("perfect_count") val perfectCount: Int = 0,
    @SerializedName("great_count") val greatCount: Int = 0,
    @SerializedName("good_count") val goodCount: Int = 0,
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("user_current_consolidation") val userCurrentConsolidation: UserConsolidation? = null,
)

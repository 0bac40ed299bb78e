package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** The user's learning status of a task: how many of its parts are done, and its challenge. */
data class LearnStatus(
    @SerializedName("progress") val progress: Int = 0,
    @SerializedName("user_consolidation") val userConsolidation: UserConsolidation? = null,
)

package com.solvilix.core.debug.api

import com.google.gson.annotations.SerializedName

/**
 * The current sign-in session as the debug API reports it.
 */
data class Session(
    @SerializedName("session_id") val sessionId: String? = null,
    @SerializedName("user_id") val userId: Long = 0,
    @SerializedName("expires_at") val expiresAt: String? = null
)

package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** A course of the conch plan, as the course list answers it; owned tells if the user has it. */
data class PlanCourse(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("owned") val owned: Boolean = false,
)

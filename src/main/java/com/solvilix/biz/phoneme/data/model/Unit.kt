package com.solvilix.biz.phoneme.data.model

import com.google.gson.annotations.SerializedName

/** A unit of the course overview with its lessons. */
data class Unit(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("lessons") val lessons: List<Lesson> = emptyList(),
)

package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** A question of a section; objectType tells its kind (choice, sentence, listening, ...). */
data class Question(
    @SerializedName("id") val id: String = "",
    @SerializedName("object_type") val objectType: Int = 0,
)

package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/**
 * One content block of a skill: text with ${type:key} placeholders, and the urls of the keys in
 * staticResource.
 */
data class SkillContent(
    @SerializedName("content") val content: String? = null,
    @SerializedName("static_resource") val staticResource: Map<String, String>? = null,
)

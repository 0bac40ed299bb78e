package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** The skills of one tab of the skill page. */
data class SkillList(
    @SerializedName("objects") val objects: List<Skill>? = null,
)

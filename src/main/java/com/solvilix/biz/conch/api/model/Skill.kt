package com.solvilix.biz.conch.api.model

import com.google.gson.annotations.SerializedName

/** A skill lesson of the conch course: its title, the user's status and its content blocks. */
data class Skill(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String? = null,
    /** 2 means learnt. */
    @SerializedName("status") val status: Int = 0,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("contents") val contents: List<SkillContent>? = null,
    @SerializedName("user_info") val userInfo: UserInfo? = null,
) {
    /** The user's own record of the skill; a positive evalStatus means it was rated already. */
    data class UserInfo(
        @SerializedName("eval_status") val evalStatus: Int = 0,
    )
}

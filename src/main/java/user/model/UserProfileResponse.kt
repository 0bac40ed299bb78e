/*
 * Carries a user profile read from JSON under the avatar, avatar_url and nickname keys.
 */
package user.model

import com.google.gson.annotations.SerializedName

data class UserProfileResponse(
    @SerializedName("avatar")
    val avatar: String = "",
    @SerializedName("avatar_url")
    val avatarUrl: String = "",
    @SerializedName("nickname")
    val nickname: String = ""
)

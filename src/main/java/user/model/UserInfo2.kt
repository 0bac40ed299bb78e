/*
 * Holds a user's avatar URL and nickname, printed with the label UserInfo.
 */
package user.model

data class UserInfo2(val avatarUrl : String, val nickname : String) {
    override fun toString() : String {
        return "UserInfo(avatarUrl=$avatarUrl, nickname=$nickname)"
    }
}

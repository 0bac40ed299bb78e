/*
 * Builds a fresh User from the UserV3 a sign-in returned and hands it to UserStore.setUser as the
 * signed-in user.
 */
package user

import android.content.Context
import com.solvilix.biz.account.user.sdk.v3bay.UserV3
import com.solvilix.biz.common.UserStore
import com.solvilix.biz.model.User

/**
 * Keeps the user a sign-in returned as the app's signed-in user (UserStore).
 */
object UserStorage {

    @JvmStatic
    fun saveUser(context: Context, userV3: UserV3) {
        val user = User()
        // Both id forms are kept: userId takes the number and userIdStr takes the string.
        user.userId = userV3.idInt
        user.userIdStr = userV3.id
        user.avatar = userV3.avatarUrl
        user.nickname = userV3.nickname
        user.username = userV3.username
        // isStaff arrives as a number, and any nonzero value counts as staff, not only 1.
        user.isStaff = userV3.isStaff != 0
        user.createdAt = userV3.createdAt
        UserStore.setUser(context, user)
    }
}

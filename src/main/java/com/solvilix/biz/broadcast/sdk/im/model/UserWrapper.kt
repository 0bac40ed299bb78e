package com.solvilix.biz.broadcast.sdk.im.model

import com.solvilix.biz.model.User

/**
 * The signed-in user as the live room's chat sees them: their IM signature and the words the room refuses.
 */
class UserWrapper(
    val user: User,
    val userSig: String,
    val sensitiveWords: List<String>
) {

    /** The nickname with the refused words taken out, as shown to the room. */
    fun getFilteredNickname(): String =
        sensitiveWords.filter { it.isNotEmpty() }.fold(user.nickname ?: "") { name, word -> name.replace(word, "") }
}

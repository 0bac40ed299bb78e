package com.solvilix.biz.broadcast.detail.components.chatroom

import com.solvilix.base.http.Model
import com.solvilix.biz.broadcast.sdk.im.model.UserWrapper

/**
 * The chat of a live room: its IM group, who chats, and whether the chat is open (the broadcast is live).
 */
data class VModelChatRoom(
    val isLaunchChat: Boolean,
    val roomId: String,
    val userWrapper: UserWrapper
) : Model()

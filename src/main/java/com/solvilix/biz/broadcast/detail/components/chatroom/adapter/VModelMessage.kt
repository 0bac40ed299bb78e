package com.solvilix.biz.broadcast.detail.components.chatroom.adapter

import com.solvilix.base.http.Model

/**
 * One line of the chat as shown: who wrote it, what, when, and whether it is the user's own.
 */
data class VModelMessage(
    val nickname: CharSequence,
    val content: String,
    val time: String,
    val isMine: Boolean
) : Model()

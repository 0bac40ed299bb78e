package com.solvilix.biz.broadcast.detail.components.chatroom

/**
 * What the chat room tells its screen: a message was sent (or shown only here), sending failed,
 * the server refused a text (it is handed over), the room's member count changed.
 */
class ChatRoomCallbacks {
    var onSendSuccess: (() -> Unit)? = null
    var onSendFailure: (() -> Unit)? = null
    var onSendRejected: ((String) -> Unit)? = null
    var onLoadMore: ((Long) -> Unit)? = null

    fun onJoin(action: () -> Unit) {
        onSendSuccess = action
    }

    fun onLeave(action: () -> Unit) {
        onSendFailure = action
    }

    fun onSend(action: (String) -> Unit) {
        onSendRejected = action
    }

    fun onMemberCount(action: (Long) -> Unit) {
        onLoadMore = action
    }
}

package com.solvilix.tp.broadcast.sdk.im.filter

/**
 * Kind of IM conversation: a live room's chat room (a group), the system channel, or one-to-one.
 */
enum class IMConversationType {
    CHAT_ROOM,
    SYSTEM,
    C2C,
    INVALID
}

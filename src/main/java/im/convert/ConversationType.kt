/*
 * Two-way mapping between Tencent IM SDK conversation types and the app's IMConversationType,
 * where an unmatched value on either side maps to the invalid type.
 */
package im.convert

import com.solvilix.tp.broadcast.sdk.im.filter.IMConversationType
import com.tencent.imsdk.TIMConversationType

fun TIMConversationType.toIMConversationType(): IMConversationType {
    return when (this) {
        // Group conversations are treated as chat rooms.
        TIMConversationType.Group -> IMConversationType.CHAT_ROOM
        TIMConversationType.System -> IMConversationType.SYSTEM
        TIMConversationType.C2C -> IMConversationType.C2C
        else -> IMConversationType.INVALID
    }
}

fun IMConversationType.toTIMConversationType(): TIMConversationType {
    return when (this) {
        // Chat rooms map back to groups, so a group survives a round trip unchanged.
        IMConversationType.CHAT_ROOM -> TIMConversationType.Group
        IMConversationType.SYSTEM -> TIMConversationType.System
        IMConversationType.C2C -> TIMConversationType.C2C
        else -> TIMConversationType.Invalid
    }
}

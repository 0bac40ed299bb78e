package broadcast.viewmodel

import android.content.Context
import com.solvilix.biz.common.UserHelper
import com.solvilix.tp.broadcast.common.api.model.BroadcastItem
import com.solvilix.tp.broadcast.detail.components.chatroom.VModelChatRoom
import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import com.solvilix.tp.broadcast.sdk.im.model.UserWrapper

fun BroadcastItem.toChatRoom(
    context: Context,
    status: BroadcastStatus,
    sensitiveWords:List<String>
): VModelChatRoom {
    // Only STREAMING counts as live. Every other status, including INCOMING, maps to false.
    val isLiving = status == BroadcastStatus.STREAMING
    // A null userSig becomes an empty sign, so UserWrapper never gets null.
    return  VModelChatRoom(
            isLiving= isLiving,
            groupId = groupId,
            user = UserWrapper(
                user = UserHelper.user(context),
                imSign = userSig?:"",
                sensitiveWords=sensitiveWords
            )
        )
}

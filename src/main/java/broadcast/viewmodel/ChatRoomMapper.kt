/*
 * Builds the chat room view model from a broadcast item. Chat is launched only while the status is
 * STREAMING, and the room id comes from the item's groupId.
 */
package broadcast.viewmodel

import android.content.Context
import com.solvilix.biz.common.UserHelper
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem
import com.solvilix.biz.broadcast.detail.components.chatroom.VModelChatRoom
import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import com.solvilix.biz.broadcast.sdk.im.model.UserWrapper

fun BroadcastItem.toChatRoom(
    context: Context,
    status: BroadcastStatus,
    sensitiveWords:List<String>
): VModelChatRoom {
    val isLiving = status == BroadcastStatus.STREAMING
    // A null userSig becomes an empty string. The current user and the sensitive word list are
    // passed to the wrapper as given.
    return  VModelChatRoom(
            isLaunchChat = isLiving,
            roomId = groupId,
            userWrapper = UserWrapper(
                user = UserHelper.user(context),
                userSig = userSig?:"",
                sensitiveWords=sensitiveWords
            )
        )
}

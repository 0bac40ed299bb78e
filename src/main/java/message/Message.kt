package message

import com.solvilix.tp.broadcast.sdk.im.filter.IMConversationType
import com.tencent.imsdk.TIMMessage
import im.convert.toIMConversationType

/**
 * One IM message; timMessage is the SDK's message it came from (the anchor for loading older ones).
 */
open class Message(val timMessage: TIMMessage) {

    /** The kind of conversation the message was sent in. */
    fun conversationType(): IMConversationType = timMessage.conversation.type.toIMConversationType()
}

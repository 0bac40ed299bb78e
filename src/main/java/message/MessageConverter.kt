package message

import com.tencent.imsdk.TIMMessage

/**
 * Wraps the IM SDK's messages as the app's messages.
 */
object MessageConverter {

    fun convert(timMessage: TIMMessage): Message = Message(timMessage)
}

package message

import com.tencent.imsdk.TIMMessage

/**
 * One IM message; timMessage is the SDK's message it came from (the anchor for loading older ones).
 */
class Message(val timMessage: TIMMessage)

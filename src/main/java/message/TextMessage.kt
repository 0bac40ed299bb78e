package message

import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem

/**
 * A text message written here and not (yet) sent: one text element holding content.
 */
class TextMessage(content: String) : Message(TIMMessage().apply { addElement(TIMTextElem().apply { text = content }) })

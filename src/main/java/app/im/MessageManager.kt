/*
 * Fetches, sends and listens for IM messages through the Tencent SDK, converting each TIMMessage
 * to the app's Message type with MessageConverter. Fetch and send find the conversation from an
 * IMConversationType, mapped to the SDK type, plus an identifier. They report results through
 * callback objects that hold optional success and error actions. The object keeps at most one
 * registered message listener, because adding a listener first removes the previous one.
 */
package app.im

import com.solvilix.tp.broadcast.sdk.im.filter.IMConversationType
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMValueCallBack
import functions.ConfigBlock
import im.convert.toTIMConversationType
import message.Message
import message.MessageConverter

object MessageManager {

  /**
   * The one listener currently registered with the SDK, or null; it is kept so that it can be
   * removed later.
   */
  private var messageListener: TIMMessageListener? = null

  /**
   * Requests up to count messages, 20 by default. A non-null lastMessage passes its underlying
   * TIMMessage as the starting point; null passes none.
   */
  fun getMessages(
      conversationType: IMConversationType = IMConversationType.CHAT_ROOM,
      identify: String,
      count: Int = 20,
      lastMessage: Message? = null,
      successAction: ConfigBlock<List<Message>, Unit>? = null,
      errorAction: ((Int, String) -> Unit)? = null
  ) {
    TIMManager.getInstance()
        .getConversation(conversationType.toTIMConversationType(), identify)
        .getMessage(count, lastMessage?.timMessage,
            GetMessagesCallback(successAction, errorAction)
        )
  }

  fun addMessageListener(listener: ConfigBlock<List<Message>, Unit>?) {
    // Removing first means repeated calls replace the listener instead of stacking several on the
    // SDK.
    removeMessageListener()
    messageListener = TIMMessageListener { msgList ->
      // Only messages from group conversations are forwarded
      listener?.invoke(msgList.filter { it.conversation.type == TIMConversationType.Group }
          .map { MessageConverter.convert(it) })
      // The listener returns true to the SDK for every batch, even when the filter leaves nothing
      // to forward.
      true
    }
    TIMManager.getInstance().addMessageListener(messageListener)
  }

  fun removeMessageListener() {
    messageListener?.let {
      TIMManager.getInstance().removeMessageListener(it)
      messageListener = null
    }
  }

  fun sendMessage(
      conversationType: IMConversationType = IMConversationType.CHAT_ROOM,
      identify: String,
      message: TIMMessage,
      successAction: ConfigBlock<Message, Unit>? = null,
      errorAction: ((Int, String) -> Unit)? = null
  ) {
    TIMManager.getInstance().getConversation(conversationType.toTIMConversationType(), identify)
        .sendMessage(message, SendMessageCallback(successAction, errorAction))
  }

  class GetMessagesCallback(
      private val successAction: ConfigBlock<List<Message>, Unit>?,
      private val errorAction: ((Int, String) -> Unit)?
  ) : TIMValueCallBack<List<TIMMessage>> {

    override fun onSuccess(msgList: List<TIMMessage>?) {
      // A null list from the SDK is delivered as an empty list, so successAction never receives
      // null.
      successAction?.invoke(msgList?.map { MessageConverter.convert(it) } ?: listOf())
    }

    override fun onError(code: Int, msg: String?) {
      errorAction?.invoke(code, msg ?: "Unknown Error")
    }
  }

  class SendMessageCallback(
      private val successAction: ConfigBlock<Message, Unit>?,
      private val errorAction: ((Int, String) -> Unit)?
  ) : TIMValueCallBack<TIMMessage> {

    override fun onSuccess(timMessage: TIMMessage) {
      successAction?.invoke(MessageConverter.convert(timMessage))
    }

    override fun onError(code: Int, msg: String?) {
      errorAction?.invoke(code, msg ?: "Unknown Error")
    }
  }
}

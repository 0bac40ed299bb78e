/*
 * Wraps the IM login, profile, group and message managers into a chat-room lifecycle driven by
 * callbacks. Entering chains three asynchronous steps (login, profile update, group join), each
 * started from the previous step's success callback. The caller's success therefore fires only
 * after all three succeed, and error fires at the first failing step with that step's code and
 * message. Exiting mirrors this by quitting the group and then logging out. Message history,
 * sending, member counts and a chat-room-only new-message listener pass straight through to the
 * managers.
 */
package com.solvilix.biz.broadcast.sdk.im.helper

import android.util.Log
import com.solvilix.tp.broadcast.sdk.im.filter.IMConversationType
import com.solvilix.biz.broadcast.sdk.im.model.UserWrapper
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import app.im.GroupManager
import app.im.LoginManager
import app.im.MessageManager
import app.im.ProfileManager
import message.Message as IMMessage

object ChatRoomHelper {

    /**
     * Last step of entering: the caller's success is invoked here, only after login and the
     * profile update have both succeeded.
     */
    private fun joinChatRoom(roomId: String, success: (() -> Unit)?, error: ((Int, String) -> Unit)?) {
        GroupManager.applyJoin(roomId, successAction = {
            success?.invoke()
            Log.d("ChatRoomHelper", "成功进入聊天室")
        }, errorAction = {code, msg ->
            error?.invoke(code, msg)
            Log.d("ChatRoomHelper", "进入聊天室失败code: $code  msg: $msg")
        })
    }

    /**
     * Reached only after quitGroup succeeds, so the caller's success means both the group quit and
     * the logout completed.
     */
    private fun logoutIM(success: (() -> Unit)?, error: ((Int, String) -> Unit)?) {
        LoginManager.logout({
            success?.invoke()
            Log.d("ChatRoomHelper", "退出登录")
        }, {code, msg ->
            error?.invoke(code, msg)
            Log.d("ChatRoomHelper", "登录失败code: $code  msg: $msg")
        })
    }

    private fun updateUserProfile(roomId: String, userWrapper: UserWrapper, success: (() -> Unit)?, error: ((Int, String) -> Unit)?) {
        // A null avatar is sent as an empty string. If this call fails, the chain stops before
        // joinChatRoom and the room is never joined.
        ProfileManager.modifyProfile(userWrapper.getFilteredNickname(), userWrapper.user.avatar ?: "", {
            Log.d("ChatRoomHelper", "修改个人信息成功")
            joinChatRoom(roomId, success, error)
        }, {code, msg ->
            Log.d("ChatRoomHelper", "修改个人信息失败code: $code msg: $msg")
            error?.invoke(code, msg)
        })
    }

    /**
     * The caller's callbacks are passed down through login, profile update and join, so success is
     * reached only at the end of that chain.
     */
    fun enterChatRoom(roomId: String, userWrapper: UserWrapper, success: (() -> Unit)?, error: ((Int, String) -> Unit)?) {

        LoginManager.login(userWrapper.user.userIdStr, userWrapper.userSig, {
            Log.d("ChatRoomHelper", "登录成功")
            updateUserProfile(roomId, userWrapper, success, error)
        }, { code, msg ->
            error?.invoke(code, msg)
            Log.d("ChatRoomHelper", "登录失败code: $code  msg: $msg")
        } )
    }

    /**
     * Both callbacks default to null, so callers may exit without being told the outcome.
     */
    fun exitChatRoom(roomId: String, success: (() -> Unit)? = null, error: ((Int, String) -> Unit)? = null) {
        GroupManager.quitGroup(roomId, {
            Log.d("ChatRoomHelper", "成功退出聊天室")
            logoutIM(success, error)
        }, {code, msg ->
            error?.invoke(code, msg)
            Log.d("ChatRoomHelper", "登录失败code: $code  msg: $msg")
        })
    }

    /**
     * count defaults to 20; lastMsg is forwarded as lastMessage and stays null when not given.
     */
    fun getMessage(roomId: String, count: Int = 20, lastMsg: IMMessage? = null, success: ((List<IMMessage>) -> Unit)? = null, error: ((Int, String) -> Unit)? = null) {
        MessageManager.getMessages(identify = roomId, count = count, lastMessage = lastMsg, successAction = {msgList ->
            success?.invoke(msgList)
        }, errorAction = {code, msg ->
            error?.invoke(code, msg)
            Log.d("ChatRoomHelper", "刷新会话列表失败code: $code  msg: $msg")
        } )
    }

    fun observeMemberNum(memberNumAction: (Long) -> Unit) {
        GroupManager.setMemberNumListener(memberNumAction)
    }


    /**
     * A batch with no chat-room message is dropped without calling newMsgAction. Otherwise only
     * the chat-room messages are passed on, so the list given is never empty.
     */
    fun registerNewMsgListener(newMsgAction: ((List<IMMessage>) -> Unit)?) {
        MessageManager.addMessageListener { messageList ->
            // only pass on chat room messages
            messageList.firstOrNull { it.conversationType() == IMConversationType.CHAT_ROOM } ?: return@addMessageListener
            newMsgAction?.invoke(messageList.filter { it.conversationType() == IMConversationType.CHAT_ROOM })
        }
    }

    fun removeNewMsgListener() {
        MessageManager.removeMessageListener()
        Log.d("ChatRoomHelper", "移除新消息接收监听器~~~")
    }

    /**
     * 发送消息
     * */
    fun sendMessage(roomId: String, message: String, success: ((IMMessage) -> Unit)?, error: ((Int, String) -> Unit)?) {
        // The outgoing message holds a single text element carrying the raw string.
        val timMessage = TIMMessage()
        val elem = TIMTextElem()
        elem.setText(message)
        timMessage.addElement(elem)
        MessageManager.sendMessage(identify = roomId, message = timMessage, successAction = {msg ->
            success?.invoke(msg)
            Log.d("ChatRoomHelper", "消息发送成功: $msg")
        }, errorAction = {code, msg ->
            Log.d("ChatRoomHelper", "消息发送失败code: $code msg: $msg")
            error?.invoke(code, msg)
        })
    }

}

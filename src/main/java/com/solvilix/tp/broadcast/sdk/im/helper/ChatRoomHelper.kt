/*
 * Joins and leaves a live-room chat group, and moves its text messages through the IM managers.
 * Entering is a chain of callbacks: login, then a profile update, then joining the group. Each
 * step starts only inside the previous step's success callback, and any failure passes its code
 * and message to the caller's error callback and ends the chain. Leaving follows the same pattern:
 * exit the group, then log out. Message fetching, sending and listener registration pass straight
 * through to MessageManager and GroupManager.
 */
package com.solvilix.tp.broadcast.sdk.im.helper

import android.util.Log
import kotlin.jvm.functions.Function0
import callback.ConfigBlock
import com.solvilix.tp.broadcast.sdk.im.filter.IMConversationType
import com.solvilix.tp.broadcast.sdk.im.model.UserWrapper
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import app.im.GroupManager
import app.im.LoginManager
import app.im.MessageManager
import app.im.ProfileManager
import message.Message2

/**
 * As an object it keeps no fields of its own, so any state it relies on lives in the manager
 * objects it calls.
 */
object ChatRoomHelper {
    /**
     * 进入直播间
     */
    fun enterChatRoom(
        roomId: String,
        userWrapper: UserWrapper,
        success: Function0<Unit>?,
        error: ((Int, String) -> Unit)?
    ) {
        // 登录IM
        LoginManager.login(userWrapper.user.userIdStr,
            userWrapper.userSig,
            {
                Log.d("ChatRoomHelper", "登录成功")
                // Reached only after login succeeds; the caller's success callback fires later,
                // once the group is joined, not here.
                updateUserProfile(roomId, userWrapper, success, error)
            },
            { code, msg ->
                error?.invoke(code, msg)
                Log.d("ChatRoomHelper", "登录失败code: $code  msg: $msg")
            })
    }

    /**
     * 退出直播间
     */
    fun exitChatRoom(
        roomId: String,
        success: Function0<Unit>? = null,
        error: ((Int, String) -> Unit)? = null
    ) {
        // 退出聊天室
        GroupManager.exitGroup(roomId, success = {
            Log.d("ChatRoomHelper", "成功退出聊天室")
            logoutIM(success, error)
        }, error = { code, msg ->
            error?.invoke(code, msg)
            Log.d("ChatRoomHelper", "登录失败code: $code  msg: $msg")
        })
    }

    fun getMessage(roomId: String,
                     count: Int = 20,
                     lastMessage: Message2? = null,
                     success: ConfigBlock<in List<Message2>, Unit>? = null,
                     error: ((Int, String) -> Unit)? = null) {
        // Success receives the list exactly as MessageManager delivers it; count defaults to 20
        // and lastMessage to null, and how those page the history is decided inside
        // MessageManager.
        MessageManager.getMessages(roomId = roomId, count = count, lastMessage = lastMessage, success = {
            success?.invoke(it)
        }, error = { code, msg ->
            error?.invoke(code, msg)
            Log.d("ChatRoomHelper", "刷新会话列表失败code: $code  msg: $msg")
        })
    }

    /**
     * 注册成员数变动监听
     */
    fun registerMemberNumListener(memberNumAction: ConfigBlock<in Long, Unit>) {
        GroupManager.registerMemberNumListener(memberNumAction)
    }

    /* 设置新消息接收监听 */
    fun registerNewMsgListener(newMsgAction: ConfigBlock<in List<Message2>, Unit>?) {
        // Each batch of new messages is first checked for any chat-room message, and the caller's
        // action is skipped entirely when there is none, so it never receives an empty list.
        MessageManager.registerMessageListener { newMsgList ->
            newMsgList.firstOrNull { it.conversationType == IMConversationType.CHAT_ROOM }?.let {
                // Only chat-room messages are passed on, in their original order; for example, a
                // batch of three messages with one chat-room message yields a one-element list.
                newMsgAction?.invoke(newMsgList.filter { it.conversationType == IMConversationType.CHAT_ROOM })
            }
        }
    }

    /* 移除新消息接收监听 */
    fun removeNewMsgListener() {
        MessageManager.removeMessageListener2()
        Log.d("ChatRoomHelper", "移除新消息接收监听器~~~")
    }

    /**
     * 发送消息
     */
    fun sendMessage(
        roomId: String,
        message: String,
        success: ConfigBlock<in Message2, Unit>?,
        error: ((Int, String) -> Unit)?
    ) {
        // Builds a message with a single text element holding the raw string; success gets the
        // Message2 produced by MessageManager, not this TIMMessage.
        val msg = TIMMessage()
        val elem = TIMTextElem()
        elem.text = message
        msg.addElement(elem)
        MessageManager.sendMessage(roomId = roomId, msg = msg, success = {
            success?.invoke(it)
            Log.d("ChatRoomHelper", "消息发送成功: $it")
        }, error = { code, msg ->
            Log.d("ChatRoomHelper", "消息发送失败code: $code msg: $msg")
            error?.invoke(code, msg)
        })
    }

    /**
     * 加入直播间
     */
    private fun joinChatRoom(
        roomId: String,
        success: Function0<Unit>?,
        error: ((Int, String) -> Unit)?
    ) {
        // Last step of enterChatRoom; the caller's success callback is invoked here, before the
        // log line.
        GroupManager.joinGroup(roomId, success = {
            success?.invoke()
            Log.d("ChatRoomHelper", "成功进入聊天室")
        }, error = { code, msg ->
            error?.invoke(code, msg)
            Log.d("ChatRoomHelper", "进入聊天室失败code: $code  msg: $msg")
        })
    }

    /**
     * 退出登录
     */
    private fun logoutIM(success: Function0<Unit>?, error: ((Int, String) -> Unit)?) {
        // 退出IM登录
        LoginManager.logout(success = {
            success?.invoke()
            Log.d("ChatRoomHelper", "退出登录")
        }, error = { code, msg ->
            error?.invoke(code, msg)
            Log.d("ChatRoomHelper", "登录失败code: $code  msg: $msg")
        })
    }

    /**
     * Middle step of the enter chain: sets the nickname from filteredNickname and the avatar from
     * the user, and joins the room only if that update succeeds.
     */
    private fun updateUserProfile(
        roomId: String,
        wrapper: UserWrapper,
        success: Function0<Unit>?,
        error: ((Int, String) -> Unit)?
    ) {
        ProfileManager.modifyProfile(wrapper.filteredNickname, wrapper.user.avatar, {
            Log.d("ChatRoomHelper", "修改个人信息成功")
            this.joinChatRoom(roomId, success, error)
        }, { code, msg ->
            Log.d("ChatRoomHelper", "修改个人信息失败code: $code msg: $msg")
            // A profile failure ends the chain here, so the room is not joined and no logout is
            // attempted.
            error?.invoke(code, msg)
        })
    }
}

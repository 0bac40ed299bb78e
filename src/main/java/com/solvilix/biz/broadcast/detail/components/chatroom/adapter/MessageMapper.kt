package com.solvilix.biz.broadcast.detail.components.chatroom.adapter

import android.content.Context
import com.tencent.imsdk.TIMTextElem
import message.Message
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Turns IM messages into chat lines. Staff are named by staffMaps (user id to label); a local
 * message (shown only on this device) is the user's own and takes the current time.
 */
object MessageMapper {

    fun toVModel(message: Message, context: Context, staffMaps: Map<String, String>, isLocal: Boolean): VModelMessage {
        val tim = message.timMessage
        val content = (0 until tim.elementCount).map { tim.getElement(it) }
            .filterIsInstance<TIMTextElem>().joinToString("") { it.text ?: "" }
        val mine = isLocal || tim.isSelf
        val nickname = if (mine) "我" else staffMaps[tim.sender] ?: "(ID:${tim.sender})"
        val millis = if (isLocal) System.currentTimeMillis() else tim.timestamp() * 1000
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis))
        return VModelMessage(nickname, content, time, mine)
    }
}

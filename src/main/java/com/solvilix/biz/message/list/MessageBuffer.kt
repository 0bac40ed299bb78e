/*
 * Holds one message list that update replaces wholesale; messages and size always read the latest
 * list.
 */
package com.solvilix.biz.message.list

import model.Message2

class MessageBuffer {
    val messages: List<Message2>
        get() = internalMessages

    private var internalMessages: List<Message2> = emptyList()

    val size: Int get() = internalMessages.size

    fun update(newMessages: List<Message2>) {
        internalMessages = newMessages
    }
}

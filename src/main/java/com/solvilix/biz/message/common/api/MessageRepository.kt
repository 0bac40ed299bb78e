/*
 * Wraps MessageApi for the message screens. getMessages turns a raw page into Message2 items
 * inside a PagedResult, and the write calls drop the server's JSON replies. "Read" calls send
 * status 1.
 */
package com.solvilix.biz.message.common.api

import model.Message2
import model.MessageSetting
import model.WechatReminder
import model.PagedResult

/**
 * Reads and changes the user's messages through MessageApi; pages hold PAGE_SIZE messages.
 */
class MessageRepository(private val api: MessageApi) {

    /**
     * A null objects list becomes an empty page. When the server reports ipp as 0 or less,
     * PAGE_SIZE is used instead, so a reply with ipp 0 is treated as pages of 20.
     */
    suspend fun getMessages(columnId: String, page: Int): PagedResult {
        val result = api.fetchMessages(columnId, page, PAGE_SIZE)
        val messages = result.objects.orEmpty().map {
            Message2(it.id, it.title, it.contentHtml, it.messageCreatedAt, it.redirectUrl, it.status)
        }
        return PagedResult(messages, result.total, result.page, if (result.ipp > 0) result.ipp else PAGE_SIZE)
    }

    suspend fun deleteMessage(id: String) {
        api.deleteMessage(id)
    }

    /**
     * Marks every message of the column read through a single request.
     */
    suspend fun markAllRead(columnId: String) {
        api.markAllRead(columnId, mapOf("status" to 1))
    }

    suspend fun markMessageRead(id: String) {
        api.markMessageRead(id, mapOf("status" to 1))
    }

    suspend fun fetchSettings(): List<MessageSetting> = api.fetchSettings()

    suspend fun blockColumn(id: String) {
        api.blockColumn(id)
    }

    suspend fun unblockColumn(id: String) {
        api.unblockColumn(id)
    }

    suspend fun fetchReminder(): WechatReminder = api.fetchReminder()

    /**
     * Stores the reminder as enabled at the given time point.
     */
    suspend fun enableReminder(timePoint: Int) {
        api.updateReminder(WechatReminder(true, timePoint))
    }

    /**
     * Switching the reminder off deletes it on the server rather than storing it as disabled.
     */
    suspend fun disableReminder() {
        api.deleteReminder()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}

/*
 * Declares the Retrofit suspend calls of the notification service: paged messages per column,
 * deleting and marking messages read, blocking and unblocking columns, and the WeChat reminder
 * setting. MessageRepository is the layer that calls it.
 */
package com.solvilix.biz.message.common.api

import com.google.gson.JsonElement
import com.solvilix.biz.message.common.api.model.AnnounceUserMessagePage
import model.MessageSetting
import model.WechatReminder
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user's messages, by column.
 */
interface MessageApi {

    /**
     * page selects the page and ipp the number of messages per page.
     */
    @GET("notification/columns/{column_id}/messages")
    suspend fun fetchMessages(
        @Path("column_id") columnId: String,
        @Query("page") page: Int,
        @Query("ipp") ipp: Int,
    ): AnnounceUserMessagePage

    @DELETE("notification/messages/{id}")
    suspend fun deleteMessage(@Path("id") id: String): JsonElement

    @PUT("notification/columns/{column_id}/read")
    suspend fun markAllRead(
        @Path("column_id") columnId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): JsonElement

    @PUT("notification/messages/{id}/read")
    suspend fun markMessageRead(
        @Path("id") id: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): JsonElement

    /**
     * The column list, including the blocked columns; callers filter by isDisabled.
     */
    @GET("notification/column_settings")
    suspend fun fetchSettings(): List<MessageSetting>

    /**
     * Blocking and unblocking use the same path, with POST to block and DELETE to unblock.
     */
    @POST("notification/column_settings/{id}/block")
    suspend fun blockColumn(@Path("id") id: String): JsonElement

    @DELETE("notification/column_settings/{id}/block")
    suspend fun unblockColumn(@Path("id") id: String): JsonElement

    @GET("notification/wechat_reminder")
    suspend fun fetchReminder(): WechatReminder

    /**
     * The reminder is set with PUT and switched off with DELETE on the same path.
     */
    @PUT("notification/wechat_reminder")
    suspend fun updateReminder(@Body reminder: WechatReminder): JsonElement

    @DELETE("notification/wechat_reminder")
    suspend fun deleteReminder(): JsonElement
}

package com.solvilix.biz.message.list

import com.solvilix.base.http.SBClient
import com.solvilix.biz.message.common.api.MessageApi
import com.solvilix.biz.message.common.api.MessageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ApiServer

/**
 * My message list: the first page loads from the server, and opening an unread message marks it
 * read locally and on the server.
 */
@RunWith(RobolectricTestRunner::class)
class MessageListViewModelTest {

    @Test
    fun loadsMessagesAndMarksOneRead() {
        val url = ApiServer.start()
        System.setProperty("app.api.url", url)
        SBClient.BASE_API_URL = url
        val api = SBClient.getInstance(RuntimeEnvironment.getApplication(), url).client
            .create(MessageApi::class.java)
        val viewModel = MessageListViewModel("system", MessageRepository(api), CoroutineScope(Dispatchers.Unconfined))

        runBlocking { viewModel.doLoadMessages() }
        val state = viewModel.state.value
        assertEquals(2, state.messages.size)
        assertFalse(state.hasMore)
        val unread = state.messages.first { it.isUnread }

        viewModel.markMessageRead(unread)
        assertFalse(viewModel.state.value.messages.first { it.id == unread.id }.isUnread)
        // the server keeps the read: the list loaded again shows it read
        var read = false
        for (i in 0 until 100) {
            runBlocking { viewModel.doLoadMessages() }
            read = !viewModel.state.value.messages.first { it.id == unread.id }.isUnread
            if (read) break
            Thread.sleep(50)
        }
        assertTrue(read)
        // unread again on the server, as the other tests expect it
        runBlocking { api.markMessageRead(unread.id!!, mapOf("status" to 0)) }
    }
}

/*
 * Drives a paged message list for one column, publishing each change as a new MessageListUiState
 * through state. doLoadMessages restarts at page 1 and loadMore appends the next page, with page
 * recording the last page fetched. Deletes and read marks edit the list at once, then call the
 * server on scope and ignore its failures.
 */
package com.solvilix.biz.message.list

import model.Message2
import model.PagedResult
import com.solvilix.biz.message.common.api.MessageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageListViewModel(
    private val columnId: String,
    private val repository: MessageRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob()),
) {
    private val _state = MutableStateFlow(MessageListUiState())
    val state: StateFlow<MessageListUiState> = _state
    /**
     * Last page merged into state; it is set only after a fetch succeeds, so a failed loadMore
     * retries the same page.
     */
    private var page = 1

    fun loadMessages() {
        scope.launch {
            doLoadMessages()
        }
    }

    // load first page, suspend until done
    suspend fun doLoadMessages() {
        _state.update { it.copy(isLoading = true, error = null) }
        try {
            val result: PagedResult = repository.getMessages(columnId, page = 1)
            page = 1
            val list = result.messages
            // Example: total 45, page 2, pageSize 20 gives 45 > 40, so another page remains; total
            // 40 would end paging.
            val hasMore = result.total > result.page * result.pageSize
            _state.update {
                it.copy(
                    messages = list,
                    isLoading = false,
                    hasMore = hasMore,
                    isEmpty = list.isEmpty(),
                    error = null
                )
            }
        } catch (e: Exception) {
            _state.update { it.copy(isLoading = false, error = e.message ?: "Unknown error") }
        }
    }

    fun loadMore() {
        val current = _state.value
        // Guards against paging past the end and against overlapping requests, since isLoadingMore
        // is set before the launch.
        if (!current.hasMore || current.isLoadingMore) return
        _state.update { it.copy(isLoadingMore = true) }
        scope.launch {
            try {
                val nextPage = page + 1
                val result: PagedResult = repository.getMessages(columnId, page = nextPage)
                page = nextPage
                // Appends to whatever list state holds when the result arrives, not the snapshot
                // read before the request.
                _state.update { state ->
                    state.copy(
                        messages = state.messages + result.messages,
                        isLoadingMore = false,
                        hasMore = result.total > result.page * result.pageSize
                    )
                }
            } catch (e: Exception) {
                // A failed page leaves hasMore unchanged and sets no error, so loadMore can simply
                // be called again.
                _state.update { it.copy(isLoadingMore = false) }
            }
        }
    }

    fun deleteMessage(message: Message2) {
        // Optimistic removal
        val newList = _state.value.messages.filter { it.id != message.id }
        _state.update { it.copy(messages = newList) }
        // Fire and forget server delete
        scope.launch {
            try {
                repository.deleteMessage(message.id ?: "")
            } catch (e: Exception) {
                // Ignore delete failure; don't show error for deletion
            }
            // If the list is now empty, reload
            if (newList.isEmpty()) {
                // Runs after the delete call finishes or fails, so the reload sees the server
                // state after the delete attempt.
                doLoadMessages()
            }
        }
    }

    fun markAllRead() {
        // Optimistic update
        _state.update { state -> state.copy(messages = state.messages.map { it.asRead() }) }
        scope.launch {
            try {
                repository.markAllRead(columnId)
            } catch (e: Exception) { }
        }
    }

    fun markMessageRead(message: Message2) {
        // Already-read messages cause no state change or server call.
        if (!message.isUnread) return
        _state.update { state ->
            state.copy(messages = state.messages.map {
                if (it.id == message.id) it.asRead() else it
            })
        }
        scope.launch {
            try {
                // Only this repository call switches to Dispatchers.IO; the others run on scope's
                // dispatcher.
                withContext(Dispatchers.IO) {
                    repository.markMessageRead(message.id ?: "")
                }
            } catch (e: Exception) {
                // silently ignore mark read failure
            }
        }
    }
}

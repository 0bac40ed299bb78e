/*
 * Immutable snapshot of the message list screen; hasMore starts true so the first loadMore can
 * run.
 */
package com.solvilix.biz.message.list

import model.Message2

data class MessageListUiState(
    val messages: List<Message2> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = true,
    val isEmpty: Boolean = false,
    val error: String? = null,
)

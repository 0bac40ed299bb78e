package model

/**
 * One page of messages with the paging the server reported.
 */
data class PagedResult(
    val messages: List<Message2>,
    val total: Int,
    val page: Int,
    val pageSize: Int,
)

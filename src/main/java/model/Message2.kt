package model

/**
 * One message of a message column as the list shows it. Status 0 is unread, 1 read.
 */
data class Message2(
    val id: String?,
    val title: String?,
    val contentHtml: String?,
    val createdAt: String?,
    val redirectUrl: String?,
    val status: Int,
) {
    val isUnread: Boolean
        get() = status == 0

    fun asRead(): Message2 = copy(status = 1)
}

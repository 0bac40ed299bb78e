package model

/**
 * One message column the user can block; a blocked column sends no messages.
 */
data class MessageSetting(
    val id: String,
    val title: String?,
    val blocked: Boolean,
) {
    val isDisabled: Boolean
        get() = blocked
}

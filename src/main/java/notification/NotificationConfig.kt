package notification

/**
 * The notification channels the app creates at start.
 */
object NotificationConfig {

    class Channel(val id: String, val name: String)
}

package message

/**
 * Posted on the event bus when a book's state changed elsewhere, so its screens load it again.
 */
class UpdateEvent

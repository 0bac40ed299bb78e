package notify

/**
 * Posted on the event bus when a screen showing a book should load it again.
 */
class RefreshEvent

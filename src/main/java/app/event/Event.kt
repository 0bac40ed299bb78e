package app.event

/**
 * Something that happened in the app, posted through EventBus to the observers of its class.
 */
interface Event

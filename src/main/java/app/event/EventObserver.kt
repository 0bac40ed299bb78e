/*
 * Callback invoked with each posted event of the registered type.
 */
package app.event

fun interface EventObserver<T : Event> {
  fun onEvent(event: T)
}

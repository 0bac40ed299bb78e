/*
 * Holds one optional finish action; each call to action replaces it.
 */
package app.broadcast.timer

class CountTimerCallbacks {

  private var action: (() -> Unit)? = null

  fun getAction(): (() -> Unit)? {
    return action
  }

  fun action(action: () -> Unit) {
    this.action = action
  }

}

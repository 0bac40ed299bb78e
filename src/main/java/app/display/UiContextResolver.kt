/*
 * Walks the ContextWrapper chain from a given context to find the nearest context that can host
 * UI, and fails if the chain ends without one.
 */
package app.display

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.inputmethodservice.InputMethodService

object UiContextResolver {
    /**
     * Unwraps [context] until an Activity, an InputMethodService or a wrapper
     * without base context is reached.
     */
    fun getUiContext(context: Context): Context {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            if (current is InputMethodService) {
                return current
            } else {
                // A wrapper with a null base is returned as it is, so the result is not always an
                // Activity or an InputMethodService.
                val base = current.baseContext ?: return current
                current = base
            }
        }
        // Reached only when the chain reaches a context that is not a ContextWrapper.
        throw IllegalArgumentException("Context $context is not a UiContext")
    }
}

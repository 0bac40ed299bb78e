/*
 * Supplies one Activity both as itself and as its Context.
 */
package ui.overlay

import android.app.Activity
import android.content.Context

class ActivityContextImpl(override val activity: Activity) : ActivityContextProvider {
    override val context: Context
        get() = activity
}

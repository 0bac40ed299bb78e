/*
 * Interface exposing an activity and a context, as implemented by ActivityContextImpl.
 */
package ui.overlay

import android.app.Activity
import android.content.Context

interface ActivityContextProvider {

    val context: Context

    val activity: Activity
}

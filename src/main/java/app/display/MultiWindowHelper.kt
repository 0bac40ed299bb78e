/*
 * Reports whether an activity is currently in multi-window mode. Callable only on API 24 and
 * above.
 */
package app.display

import android.app.Activity
import android.os.Build

import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.N)
object MultiWindowHelper {
    fun isInMultiWindow(activity: Activity): Boolean {
        return activity.isInMultiWindowMode
    }
}

/*
 * Returns the safe inset of a display cutout on each side, in pixels, as the platform reports it.
 * These helpers may only be called on API 28 or higher.
 */
package app.display

import android.os.Build
import android.view.DisplayCutout

import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.P)
object DisplayCutoutHelper {
    fun getLeftInset(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetLeft
    }

    fun getRightInset(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetRight
    }

    fun getTopInset(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetTop
    }

    fun getBottomInset(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetBottom
    }
}

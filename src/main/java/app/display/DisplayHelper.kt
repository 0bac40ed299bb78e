/*
 * Writes the display's real size into the caller's Point, changing it in place rather than
 * returning a new one. Requires API 17.
 */
package app.display

import android.graphics.Point
import android.os.Build
import android.view.Display

import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
object DisplayHelper {
    fun getRealSize(display: Display, point: Point) {
        display.getRealSize(point)
    }
}

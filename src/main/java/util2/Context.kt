/*
 * Loads a drawable resource, throwing IllegalArgumentException instead of returning null when
 * ContextCompat.getDrawable yields nothing.
 */
package util2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.requireDrawable(@DrawableRes resId: Int): Drawable {
    val drawable = ContextCompat.getDrawable(this, resId)
    requireNotNull(drawable)
    return drawable
}

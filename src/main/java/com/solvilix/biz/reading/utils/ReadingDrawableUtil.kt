/*
 * Returns rounded-corner copies of RoundImageDrawable inputs with the given radii, caching one
 * copy per key so repeated calls for the same source can reuse it. Other drawables pass through
 * unchanged and the radii are ignored.
 */
package com.solvilix.biz.reading.utils

import android.graphics.drawable.Drawable
import com.solvilix.biz.reading.image.drawable.RoundImageDrawable
import java.lang.ref.WeakReference

object ReadingDrawableUtil {

    /**
     * Weak references let cached drawables be collected once no view holds them; a cleared
     * reference simply causes a new copy.
     */
    private val mapDrawables: MutableMap<String, WeakReference<RoundImageDrawable>> by lazy {
        HashMap<String, WeakReference<RoundImageDrawable>>()
    }

    fun getRoundDrawable(
        key: String, drawable: Drawable?, topLeft: Float, topRight: Float,
        bottomRight: Float, bottomLeft: Float
    ): Drawable? {
        return when (drawable) {
            is RoundImageDrawable -> {
                val roundDrawableRef = mapDrawables[key]
                val roundDrawable = roundDrawableRef?.get()
                // A cached copy is reused only when it shares the incoming drawable's constant
                // state; otherwise a new copy replaces the entry for this key.
                if (roundDrawable != null && drawable.constantState == roundDrawable.constantState) {
                    roundDrawable
                } else {
                    // Per the Drawable contract, mutate() gives the copy its own state before
                    // setRadii, so other drawables built from the same source keep their radii.
                    val newDrawable = drawable.constantState.newDrawable()
                    newDrawable.mutate()
                    newDrawable.constantState.setRadii(
                        topLeft,
                        topRight,
                        bottomRight,
                        bottomLeft
                    )
                    mapDrawables[key] = WeakReference(newDrawable)
                    newDrawable
                }
            }
            else -> drawable
        }
    }
}

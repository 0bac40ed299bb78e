/*
 * Looks up a drawable resource through ContextCompat for this context's theme, returning it as
 * nullable.
 */
package com.solvilix.biz.base.ktx

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? =
    ContextCompat.getDrawable(this, id)

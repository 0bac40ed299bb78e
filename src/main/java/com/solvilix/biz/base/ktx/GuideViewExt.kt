package com.solvilix.biz.base.ktx

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.getColorRes(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getDrawableRes(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/** Body text style of a training page text. */
fun TextView.setupView() = TextStyleKtx.applyContentStyle(this)

fun View.showView() = show()

fun View.visibleIf(visible: Boolean) = setVisible(visible)

fun View.showIf(visible: Boolean) = setVisible(visible)

/** The button text of the training pages: bold. */
fun TextView.applyButtonStyle() = TextStyleKtx.applyLabelStyle(this)

/**
 * Runs show once per key: the first time only, then the guide counts as seen.
 */
fun Context.showGuide(key: String, show: () -> Unit) {
    if (hasBeenShown(this, key)) return
    markShown(this, key, true)
    show()
}

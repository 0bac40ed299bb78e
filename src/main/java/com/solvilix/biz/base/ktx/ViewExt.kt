package com.solvilix.biz.base.ktx

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? =
    ContextCompat.getDrawable(context, id)

/**
 * Inflates the layout with this group's layout params, not attached.
 */
fun ViewGroup.inflateLayout(@LayoutRes layoutId: Int): View =
    LayoutInflater.from(context).inflate(layoutId, this, false)

/**
 * Sets the click listener of this view to the given action.
 */
fun <T : View> T.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/**
 * Changes the given margins of this view (others stay); the view must have margin layout params.
 */
fun View.updateMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left ?: params.leftMargin, top ?: params.topMargin,
        right ?: params.rightMargin, bottom ?: params.bottomMargin)
    layoutParams = params
}

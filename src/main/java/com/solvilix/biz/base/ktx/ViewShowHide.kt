package com.solvilix.biz.base.ktx

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * VISIBLE.
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE.
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * Inflates the layout with this group's layout params, not attached.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int): View =
    LayoutInflater.from(context).inflate(layoutId, this, false)

/**
 * Inflates the layout with the parent's layout params, not attached.
 */
@JvmName("inflateIn")
fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View = parent.inflate(layoutId)

/**
 * VISIBLE.
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * GONE.
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * INVISIBLE: hidden but keeps its space.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Sets the click listener of this view to the given action.
 */
fun View.setOnClickAction(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

package com.solvilix.biz.base.ktx

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View

private fun View.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/** Pads the view's top by the status bar's height, so it sits below a see-through status bar. */
fun View.applyStatusBarPadding() = setStatusBarPaddingEnabled(true)

/** With enabled the view's top padding is the status bar's height, else none. */
fun View.setStatusBarPaddingEnabled(enabled: Boolean) {
    setPadding(paddingLeft, if (enabled) statusBarHeight() else 0, paddingRight, paddingBottom)
}

/**
 * Pads the view below the status bar while its screen stands upright; a screen turned to landscape
 * (a video in full screen) has no status bar to keep clear of.
 */
fun View.adjustToScreen() = setStatusBarPaddingEnabled(
    (context as? Activity)?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)

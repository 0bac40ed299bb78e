package com.solvilix.biz.conch.common

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * View helpers of the course screens: screens draw under a transparent status bar, and the views
 * at the edges take the system bar insets as padding.
 */
object ViewUtils {

    /** Lays the activity out under a transparent status bar; light means dark icons. */
    fun setStatusBarMode(activity: Activity, light: Boolean) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }

    fun applyStatusBar(activity: Activity, lightStatusBar: Boolean) = setStatusBarMode(activity, lightStatusBar)

    fun setStatusBarStyle(activity: Activity, light: Boolean) = setStatusBarMode(activity, light)

    /** Pads the view's top by the status bar height plus [extra] px. */
    fun applyStatusBarInset(view: View, extra: Int) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.setPadding(v.paddingLeft, top + extra, v.paddingRight, v.paddingBottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    fun setPaddingTop(view: View, basePadding: Int) = applyStatusBarInset(view, basePadding)

    fun setUp(view: View, extra: Int) = applyStatusBarInset(view, extra)

    /** Pads the view's bottom by the navigation bar height plus [extra] px. */
    fun applyWindowInsets(view: View, extra: Int) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom + extra)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    fun setTopMargin(view: View, px: Int) {
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.topMargin = px
        view.layoutParams = lp
    }

    fun setMarginStart(view: View, px: Int) {
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.marginStart = px
        view.layoutParams = lp
    }

    /** Widens the touch area by [px] on each side through padding. */
    fun setTouchPadding(view: View, px: Int) {
        view.setPadding(px, px, px, px)
    }

    fun setLineSpacing(textView: TextView, multiplier: Float) {
        textView.setLineSpacing(0f, multiplier)
    }
}

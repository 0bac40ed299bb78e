/*
 * Small View extensions for fading, changing margins, measuring visible rectangles and switching
 * visibility.
 */
package app.view.ext

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * 设置动画透明度
 */
fun View.animateAlpha(fromAlpha: Float?, toAlpha: Float?, duration: Long) {
    // A null start or end alpha means 0f, so animateAlpha(null, 1f, d) fades in from fully
    // transparent.
    this.alpha = fromAlpha ?: 0f
    // Drops any Animation attached through the older startAnimation API before the property
    // animation starts.
    clearAnimation()
    animate().alpha(toAlpha ?: 0f).setDuration(duration).start()
}

/**
 * 设置view的margin值
 */
fun View.setMargins(start: Int?, top: Int?, end: Int?, bottom: Int?) {
    val lp = layoutParams
    if (lp is ViewGroup.MarginLayoutParams) {
        // A null argument keeps that side's current margin. If the params are not
        // MarginLayoutParams, the call does nothing.
        lp.marginStart = start ?: lp.marginStart
        lp.topMargin = top ?: lp.topMargin
        lp.marginEnd = end ?: lp.marginEnd
        lp.bottomMargin = bottom ?: lp.bottomMargin
        // Setting the params again makes the view request a new layout, so the changed margins
        // take effect.
        layoutParams = lp
    }
}

/**
 * A null view gives an empty Rect at 0,0,0,0.
 */
fun View?.globalVisibleRect(): Rect {
    return Rect().also { r ->
        this?.getGlobalVisibleRect(r)
    }
}

fun View?.localVisibleRect(): Rect {
    return Rect().also { r ->
        this?.getLocalVisibleRect(r)
    }
}

/**
 * Returns true whenever the global and local rectangles differ. For a null view both sides are
 * null, so the result is false.
 */
fun View?.isClipped(): Boolean {
    return this?.globalVisibleRect() != this?.localVisibleRect()
}

/**
 * A null view counts as not visible.
 */
fun View?.isVisible() = this?.visibility == View.VISIBLE

fun View.hide() {
    this.visibility = View.GONE
}

fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

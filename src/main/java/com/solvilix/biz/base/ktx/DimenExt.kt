package com.solvilix.biz.base.ktx

import android.content.Context
import android.util.TypedValue

/**
 * Pixels of a size in dp for this context's screen, rounded down.
 */
fun Context.dp2px(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

/**
 * Pixels of a text size in sp for this context's screen and font scale, rounded down.
 */
fun Context.sp2px(sp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics).toInt()

package com.solvilix.biz.base.ktx

import android.content.Context

/**
 * Pixels of a size in dp for this context's screen, rounded down (as dp2px).
 */
fun Context.dp(dp: Float): Int = dp2px(dp)

fun Context.dpToPx(dp: Float): Int = dp2px(dp)

@JvmName("dpToPxOf")
fun dpToPx(context: Context, dp: Float): Int = context.dp2px(dp)

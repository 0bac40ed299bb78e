package com.solvilix.biz.exam.plan.common.utils.format

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Resource and one-time helpers of the exam plan pages.
 */
object DrawableUtils {

    private const val PREFS_NAME = "biz_exam_plan_once"

    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable {
        return ContextCompat.getDrawable(context, resId)!!
    }

    fun getColor(context: Context, resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    fun dpToPx(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }

    /**
     * Runs block the first time key is seen on this device; later calls with the same key do nothing.
     */
    fun runOnce(context: Context, key: String, block: () -> Unit) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (!prefs.getBoolean(key, false)) {
            prefs.edit().putBoolean(key, true).apply()
            block()
        }
    }
}

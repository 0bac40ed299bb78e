package com.solvilix.tp.base.ktx

import android.content.Context
import android.util.TypedValue

/**
 * Small context helpers of the live rooms: flags kept in their own preferences, and sp in pixels.
 */
object ContextExt {

    private const val PREFS = "tp_broadcast_flags"

    fun getBoolean(context: Context, key: String, default: Boolean): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, default)

    fun putBoolean(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    fun sp2px(context: Context, sp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()
}

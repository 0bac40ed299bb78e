package com.solvilix.biz.base.ktx

import android.content.Context

private const val PREFS_SHOWN = "biz_shown_flags"

/** Whether something (a one-time dialog, a guide) under key was shown already. */
fun hasBeenShown(context: Context, key: String): Boolean =
    context.getSharedPreferences(PREFS_SHOWN, Context.MODE_PRIVATE).getBoolean(key, false)

/** Records whether the thing under key was shown. */
fun markShown(context: Context, key: String, shown: Boolean) {
    context.getSharedPreferences(PREFS_SHOWN, Context.MODE_PRIVATE).edit().putBoolean(key, shown).apply()
}

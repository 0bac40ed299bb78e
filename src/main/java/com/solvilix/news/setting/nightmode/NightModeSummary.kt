/*
 * Builds the display-mode label for settings. Following the system wins, then the night theme,
 * then eye mode, and otherwise normal. The context must be an Activity, or the cast throws
 * ClassCastException.
 */
package com.solvilix.news.setting.nightmode

import android.app.Activity
import android.content.Context
import app.nightmode.NightMode
import com.solvilix.biz.common.utils.ThemeUtils
import eyecare.EyeCare

fun getSummary(context: Context): String {
    val isFollowingSystem = NightMode.isFollowingSystem()
    val isEyeModeEnabled = EyeCare.isEyeModeEnabled(context as Activity)
    val isNightTheme = ThemeUtils.isNightTheme()
    return if (isFollowingSystem) {
        "跟随系统"
    } else if (isNightTheme) {
        "夜间模式"
    } else if (isEyeModeEnabled) {
        "护眼模式"
    } else {
        "普通模式"
    }
}

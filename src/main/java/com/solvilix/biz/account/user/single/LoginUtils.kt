/*
 * Shared helpers of the login pages: the mode travels in a Bundle by its enum name, and theme
 * colour 0 means unset, so only a non-zero colour tints a view.
 */
package com.solvilix.biz.account.user.single

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.solvilix.biz.account.user.sdk.login.LoginConfig

/**
 * 登录页的公共工具：步骤参数与主题色。
 */
object LoginUtils {

    /**
     * restoreLoginMode reads this key and falls back to LOGIN for a missing or unknown name.
     */
    const val KEY_LOGIN_MODE = "login_mode"

    fun createModeArgs(mode: LoginMode): Bundle = Bundle().apply {
        putString(KEY_LOGIN_MODE, mode.name)
    }

    /**
     * 0 means no theme color is configured; any other value is used as the color.
     */
    fun isValidColor(color: Int): Boolean = color != 0

    fun applyThemeColor(view: View, color: Int) {
        if (isValidColor(color)) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
        }
    }

    /**
     * A null config, a null title or a view that is no TextView leaves the text unchanged; colour
     * 0 leaves the tint unchanged.
     */
    fun applyNewUserConfig(view: View, config: LoginConfig.NewUserConfig?) {
        if (config == null) {
            return
        }
        if (view is TextView && config.title != null) {
            view.text = config.title
        }
        applyThemeColor(view, config.color)
    }
}

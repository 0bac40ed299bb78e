package com.solvilix.biz.account.user.single

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import androidx.core.view.ViewCompat
import androidx.core.widget.CompoundButtonCompat

/**
 * Styling and argument helpers shared by the login sections.
 */

fun Int.isCustomColor(): Boolean = LoginUtils.isValidColor(this)

fun createArgs(mode: LoginMode): Bundle = LoginUtils.createModeArgs(mode)

/**
 * The mode saved in the step's arguments; LOGIN when there are none.
 */
fun restoreLoginMode(args: Bundle?): LoginMode {
    val name = args?.getString(LoginUtils.KEY_LOGIN_MODE) ?: return LoginMode.LOGIN
    return LoginMode.values().firstOrNull { it.name == name } ?: LoginMode.LOGIN
}

fun applyButtonStyle(button: Button, color: Int) {
    if (color.isCustomColor()) {
        button.setTextColor(color)
    }
}

fun applyLoginButtonStyle(button: Button, color: Int) {
    LoginUtils.applyThemeColor(button, color)
}

fun applyEditTextStyle(editText: EditText, color: Int) {
    if (color.isCustomColor()) {
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(color))
    }
}

fun applyCheckBoxStyle(checkBox: CheckBox, color: Int) {
    if (color.isCustomColor()) {
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(color))
    }
}

/**
 * Puts the section's view in a scroll view, so the keyboard never hides the login button.
 */
fun wrapInLayout(content: View): View {
    val scrollView = ScrollView(content.context)
    scrollView.isFillViewport = true
    scrollView.addView(
        content,
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    )
    return scrollView
}

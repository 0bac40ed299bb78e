/*
 * Helpers for the login pages. It checks by package name whether the social apps are installed. It
 * builds the agreement line, which gets URL spans and optional colour spans and becomes tappable
 * through LinkMovementMethod. It also adds a clear icon to a text field; that icon is driven by a
 * text watcher and a touch listener working together.
 */
package com.solvilix.biz.account.user.misc

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import app.privacy.PrivacyManager
import com.solvilix.biz.account.user.sdk.login.LoginConfig
import startup.WebUrlProvider

/**
 * 登录页的视图工具：三方应用是否安装、协议文案、输入框清除按钮。
 */
object ViewHelper {

    private const val USER_AGREEMENT = "《用户协议》"
    private const val PRIVACY_POLICY = "《隐私政策》"

    fun isWechatInstalled(context: Context): Boolean = isInstalled(context, "com.tencent.mm")

    fun isQqInstalled(context: Context): Boolean = isInstalled(context, "com.tencent.mobileqq")

    fun isTimInstalled(context: Context): Boolean = isInstalled(context, "com.tencent.tim")

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so the throw itself
     * is the "not installed" answer.
     */
    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * The agreement line of the home page; the links come from config, and without one they open
     * the app's own user agreement and privacy policy.
     */
    fun bindProtocolText(context: Context, textView: TextView, config: LoginConfig.ProtocolConfig?) {
        // Each link falls back on its own: a config that gives only one URL still gets the app's
        // default for the other. Null config uses both defaults.
        textView.text = protocolText(
            config?.userAgreementUrl ?: WebUrlProvider.getUserAgreementUrl(),
            config?.privacyPolicyUrl ?: PrivacyManager.getContentUrl(context), 0
        )
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The agreement line of the SMS page and of the agreement dialog, with the names in the theme
     * colour (0: stock colour), linking the app's own user agreement and privacy policy.
     */
    fun setProtocolText(context: Context, textView: TextView, themeColor: Int) {
        textView.text = protocolText(WebUrlProvider.getUserAgreementUrl(), PrivacyManager.getContentUrl(context), themeColor)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The result reads 我已阅读并同意《用户协议》和《隐私政策》. The first name spans characters 7 to 13 and the
     * second 14 to 20.
     */
    private fun protocolText(agreementUrl: String?, privacyUrl: String?, color: Int): CharSequence {
        val text = SpannableStringBuilder("我已阅读并同意")
        appendName(text, USER_AGREEMENT, agreementUrl, color)
        text.append("和")
        appendName(text, PRIVACY_POLICY, privacyUrl, color)
        return text
    }

    private fun appendName(text: SpannableStringBuilder, name: String, url: String?, color: Int) {
        // start is taken before the append, so the spans cover just the name that was appended.
        val start = text.length
        text.append(name)
        // A null URL leaves the name as plain text, with no link.
        if (url != null) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended later, such
            // as 和.
            text.setSpan(URLSpan(url), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A colour of 0 adds no colour span, so the name keeps the view's own text or link colour.
        if (color != 0) {
            text.setSpan(ForegroundColorSpan(color), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Shows icon at the end of the field while it holds text; a tap on the icon clears the field.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setClearIcon(editText: EditText, icon: Drawable?) {
        // setCompoundDrawablesRelative draws with the drawable's current bounds, so the bounds are
        // set here. Without them the icon would have no size.
        icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        // Swaps only the end drawable, keeping start, top and bottom. An empty field gets null
        // there, which hides the icon.
        val update = {
            val end = if (editText.text.isNullOrEmpty()) null else icon
            val drawables = editText.compoundDrawablesRelative
            editText.setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3])
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Every text change, including the clear below, reruns update, so the icon follows
                // the content.
                update()
            }
        })
        editText.setOnTouchListener { _, event ->
            val end = editText.compoundDrawablesRelative[2]
            // A tap counts on ACTION_UP only, when x falls within the icon's width plus the end
            // padding, measured from the right edge.
            if (end != null && event.action == MotionEvent.ACTION_UP &&
                event.x >= editText.width - editText.paddingEnd - end.bounds.width()
            ) {
                editText.text?.clear()
                // Returning true consumes that touch. Other touches return false, so the field
                // still places the caret and shows the keyboard.
                true
            } else {
                false
            }
        }
        // Runs once up front so that a field which already holds text shows the icon straight
        // away.
        update()
    }
}

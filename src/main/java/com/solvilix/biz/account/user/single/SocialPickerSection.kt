/*
 * Shows the third-party account guide screen and passes its actions to the host's shared
 * SocialBindController. onCreateView inflates the layout and wires the new-user and old-user
 * buttons. onRestoreState must run after it, because it rewrites the hint view and registers this
 * section as the controller's callback. Controller callbacks come back here to toggle the loading
 * indicator, show toasts, restart login with the stored auth type, or navigate to home or SMS.
 */
package com.solvilix.biz.account.user.single

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import click.SafeClickListener
import com.solvilix.core.screen.ScreenLayoutInflater
import loading.LoadingStateHelper
import app.resources2.ResourceIds
import resources.ResourceLayouts
import resources.ResourceStrings

/**
 * 第三方账号选择区域（显示指引页）
 */
class SocialPickerSection(
    private val host: PickerHost,
) : Section2, SocialBindController.Callback {

    /**
     * Login type reused by onSocialLoginStart and onRetry. It stays 1 until a saved bundle or
     * setAuthType changes it.
     */
    private var authType: Int = 1

    private lateinit var rootView: View
    private lateinit var tvHint: TextView
    /**
     * Created on first access, so even the hide calls in onDismiss and onDestroy create it. Its
     * retry action goes to bindController.retry().
     */
    private val indicatorLazy = lazy {
        LoadingStateHelper.create(host.activity).apply {
            setOnRetryListener { bindController.retry() }
        }
    }
    private val indicator get() = indicatorLazy.value

    /**
     * Read from the host on every access instead of being cached here.
     */
    private val bindController get() = host.bindController

    override fun onCreateView(parent: ViewGroup): View {
        val activity = host.activity
        rootView = ScreenLayoutInflater.from(activity).inflate(
            ResourceLayouts.biz_account_user_activity_bay_third_party_bind,
            parent,
            false
        )
        rootView.findViewById<View>(ResourceIds.toolbar_base).visibility = View.GONE
        tvHint = rootView.findViewById(ResourceIds.tv_hint)
        val brandName = host.loginConfig.socialGuideBrandName
        rootView.findViewById<TextView>(ResourceIds.tv_social_guide_title).text =
            activity.getString(ResourceStrings.biz_account_user_social_guide_title, brandName)
        // Starts with the generic label 账号; onRestoreState replaces it with the label for the
        // saved auth type.
        tvHint.text = activity.getString(ResourceStrings.biz_account_user_social_guide_hint, "账号", brandName)
        // A value of -1 leaves the layout's own image in place.
        host.loginConfig.socialGuideImage.takeIf { it != -1 }?.let {
            rootView.findViewById<ImageView>(ResourceIds.iv_social_guide).setImageResource(it)
        }
        val newUser = rootView.findViewById<View>(ResourceIds.new_user)
        newUser.setOnClickListener(wrapClick { bindController.createNewUser() })
        rootView.findViewById<View>(ResourceIds.old_user)
            .setOnClickListener(wrapClick { bindController.bindOldUser() })
        LoginUtils.applyNewUserConfig(newUser, host.loginConfig.newUserConfig)
        return rootView
    }

    override fun onRestoreState(bundle: Bundle?) {
        // Registered before the null check, so controller callbacks reach this section even when
        // no state was saved.
        bindController.setCallback(this)
        if (bundle == null) {
            // 保存数据缺失
            indicator.hide()
            return
        }
        // Missing keys fall back to type 1 and empty strings, and those values are still passed to
        // bindSocialAccount.
        authType = bundle.getInt("social_auth_type", 1)
        val appName = bundle.getString("social_app_name", "")
        val token = bundle.getString("social_token", "")
        tvHint.text = host.activity.getString(
            ResourceStrings.biz_account_user_social_guide_hint,
            authTypeLabel(authType),
            host.loginConfig.socialGuideBrandName
        )
        bindController.bindSocialAccount(appName, token)
    }

    override fun onDismiss() {
        indicator.hide()
    }

    override fun onSocialLoginStart() {
        host.startLogin(authType)
    }

    override fun showLoading(loading: Boolean) {
        // Skips indicator changes once the activity is finishing or destroyed.
        if (!host.activity.isDestroyed && !host.activity.isFinishing) {
            if (loading) {
                indicator.show()
            } else {
                indicator.hide()
            }
        }
    }

    override fun onHomeClick() {
        host.navigator.navigate(LoginStep.HOME, finishCurrent = false)
    }

    override fun onCancelled() {
        if (host.activity.isDestroyed || host.activity.isFinishing) return
        indicator.showFailure()
    }

    override fun hideIndicatorOnError() {
        indicator.hide()
    }

    override fun onError(message: String?) {
        host.showToast(message)
    }

    override fun onRetry() {
        host.startLogin(authType)
    }

    override fun onSmsLogin() {
        // The positional true is the finishCurrent argument; the SMS step opens in bind-existing
        // mode.
        host.navigator.navigate(LoginStep.SMS, LoginUtils.createModeArgs(LoginMode.BIND_EXISTING), true)
    }

    override fun onDestroy() {
        indicator.hide()
    }

    fun setAuthType(type: Int) {
        authType = type
    }

    /**
     * Maps auth types 1 to 3 to their account-name labels; any other value gets the generic label.
     */
    private fun authTypeLabel(type: Int): String = when (type) {
        1 -> "微信号"
        2 -> "微博号"
        3 -> "QQ号"
        else -> "账号"
    }

    private fun wrapClick(action: () -> Unit): View.OnClickListener = ClickListener(action)

    class ClickListener(private val action: () -> Unit) : SafeClickListener() {
        override fun onSafeClick(view: View) = action()
    }
}

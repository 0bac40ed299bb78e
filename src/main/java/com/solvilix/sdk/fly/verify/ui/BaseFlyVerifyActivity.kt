/*
 * Builds the shared one-tap login and phone-binding screen. Subclasses supply the texts, run the
 * verification request and route the result, while this base class wires the layout, protocol
 * links and theme colours. onCreate inflates the binding, then fills the texts, attaches
 * listeners, reads the intent extras (masked phone, operator slogan, operator privacy name and
 * URL) and applies custom styling, in that order. A tap on the primary button needs the protocol
 * checkbox and hands off to startVerifyRequest; its callbacks come back on the UI thread. Back,
 * switch-method, success and failure all end in finishWithResult, which calls saveResult before
 * finish.
 */
package com.solvilix.sdk.fly.verify.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.privacy.PrivacyManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.sdk.fly.verify.FlyVerifyColors
import com.solvilix.sdk.fly.verify.FlyVerifyDimens
import com.solvilix.sdk.fly.verify.FlyVerifyDrawables
import com.solvilix.sdk.fly.verify.FlyVerifyService
import com.solvilix.sdk.fly.verify.FlyVerifyStrings
import com.solvilix.sdk.fly.verify.databinding.ActivityFlyVerifyBinding
import logging.Logger
import startup.WebUrlProvider

/**
 * 一键登录/绑定手机 页面基类
 */
abstract class BaseFlyVerifyActivity : BizActivity() {

    /** ViewBinding 实例 */
    protected lateinit var binding: ActivityFlyVerifyBinding

    /**
     * Glide request manager tied to this activity's lifecycle; it is created in onCreate before
     * readIntentExtras, which calls loadLogo and uses it.
     */
    private lateinit var glideRequestManager: RequestManager
    /**
     * True from a tap that passed the checkbox check until a callback arrives; it blocks repeated
     * taps, and setVerifying keeps it in step with the disabled button.
     */
    private var verifying = false

    private companion object {
        /**
         * Tag for the failure log written in onVerifyFailed.
         */
        const val TAG = "FLY-VERIFY-PAGE"
    }

    /**
     * 返回页面标题
     */
    protected abstract fun getTitleText(): String

    /**
     * 返回描述文本
     */
    protected abstract fun getDescriptionText(): String

    /**
     * 返回按钮文本
     */
    protected abstract fun getButtonText(): String

    /**
     * 返回协议前缀
     */
    protected abstract fun getProtocolPrefix(): String

    /**
     * 返回拼在协议文本末尾的操作名称（如 "登录注册"、"绑定"）
     */
    protected abstract fun getOperatorName(): String

    /**
     * 发起验证请求
     */
    protected abstract fun startVerifyRequest(
        onSuccess: (token: String, operator: String, loginToken: String) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    )

    /**
     * 处理验证结果，由子类投递给 FlyVerifyService
     */
    protected abstract fun saveResult(result: FlyVerifyResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFlyVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be set before readIntentExtras, because loadLogo uses it.
        glideRequestManager = Glide.with(this)

        // applyCustomStyle only swaps drawables, so it can run after the texts and listeners are
        // set.
        bindTexts()
        bindListeners()
        readIntentExtras()
        applyCustomStyle()
    }

    override fun onBackPressed() {
        // Back reports Cancelled through finishWithResult instead of a plain finish, so saveResult
        // still runs.
        finishWithResult(FlyVerifyResult.Cancelled)
    }

    // ==================== 公共逻辑 ====================

    private fun bindTexts() {
        binding.titleText.text = getTitleText()
        binding.descriptionText.text = getDescriptionText()
        binding.primaryButton.text = getButtonText()
    }

    private fun bindListeners() {
        // The button starts enabled; setVerifying later toggles it while a request is in flight.
        binding.primaryButton.isEnabled = true
        binding.primaryButton.setOnClickListener {
            if (verifying) return@setOnClickListener
            startVerify()
        }
        binding.switchMethodText.setOnClickListener {
            finishWithResult(FlyVerifyResult.OtherAuthClicked)
        }
    }

    private fun readIntentExtras() {
        // A missing extra becomes an empty string and leaves that view blank; only the privacy
        // name has a fallback label.
        val securityPhone = intent.getStringExtra("extra_security_phone") ?: ""
        val operatorSlogan = intent.getStringExtra("extra_operator_slogan") ?: ""
        val privacyName = intent.getStringExtra("extra_privacy_name") ?: "《运营商隐私条款》"
        val privacyUrl = intent.getStringExtra("extra_privacy_url") ?: ""

        binding.phoneNumberText.text = securityPhone
        binding.operatorSloganText.text = operatorSlogan

        loadLogo()
        setupProtocolText(privacyName, privacyUrl)
    }

    private fun loadLogo() {
        try {
            // Uses the host app's own icon as the logo; if getApplicationIcon throws, the catch
            // block shows the placeholder with the same crop and corner radius.
            val appIcon = packageManager.getApplicationIcon(packageName)
            glideRequestManager.load(appIcon)
                .placeholder(FlyVerifyDrawables.fly_verify_logo_placeholder)
                .error(FlyVerifyDrawables.fly_verify_logo_error)
                .transform(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(FlyVerifyDimens.fly_verify_logo_corner_radius)))
                .into(binding.logoImage)
        } catch (e: Exception) {
            glideRequestManager.load(FlyVerifyDrawables.fly_verify_logo_placeholder)
                .transform(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(FlyVerifyDimens.fly_verify_logo_corner_radius)))
                .into(binding.logoImage)
        }
    }

    private fun setupProtocolText(privacyName: String, privacyUrl: String) {
        // The agreement and privacy URLs come from app-wide providers, while the operator privacy
        // URL comes from the intent extra.
        val userAgreement = WebUrlProvider.getUserAgreementUrl()
        val privacyPolicy = PrivacyManager.getContentUrl(this)
        val operatorPrivacy = privacyUrl

        // Appends hidetop=true with the right separator: path?x=1 becomes path?x=1&hidetop=true,
        // and path becomes path?hidetop=true. An empty URL stays empty, so openLink ignores the
        // click.
        val appendHideTop = { url: String ->
            if (url.isNotEmpty()) {
                val separator = if (url.contains("?")) "&" else "?"
                "${url}${separator}hidetop=true"
            } else {
                url
            }
        }

        val prefix = getProtocolPrefix()
        val addition = getString(FlyVerifyStrings.fly_verify_protocol_and)
        val operatorName = getOperatorName()
        val userAgreementText = getString(FlyVerifyStrings.fly_verify_user_agreement)
        val privacyPolicyText = getString(FlyVerifyStrings.fly_verify_privacy_policy)
        val suffix = getString(FlyVerifyStrings.fly_verify_protocol_suffix)

        // Text order is prefix, operator privacy name, the "and" string, user agreement, 、,
        // privacy policy, suffix, then the operator name. The links are found later by searching
        // this string.
        val protocolText = prefix + privacyName + addition + userAgreementText + "、" + privacyPolicyText + suffix + operatorName

        val spannableString = SpannableString(protocolText)

        // 仅运营商隐私条款链接追加 hidetop 参数
        addClickableLink(spannableString, protocolText, privacyName, appendHideTop(operatorPrivacy))
        addClickableLink(spannableString, protocolText, userAgreementText, userAgreement!!)
        addClickableLink(spannableString, protocolText, privacyPolicyText, privacyPolicy!!)

        binding.protocolText.text = spannableString
        binding.protocolText.movementMethod = LinkMovementMethod.getInstance()
        // Highlight colour 0 removes the pressed-span background that LinkMovementMethod would
        // otherwise draw.
        binding.protocolText.highlightColor = 0
    }

    private fun addClickableLink(
        spannableString: SpannableString,
        fullText: String,
        linkText: String,
        linkUrl: String
    ) {
        // Only the first occurrence of linkText is linked; if the text is absent, no span is
        // added.
        val start = fullText.indexOf(linkText)
        if (start == -1) return
        val end = start + linkText.length

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openLink(linkUrl, linkText)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Runs on every draw, so the link colour follows the current themeColor when it is
                // custom, and the fly_verify_link colour otherwise.
                ds.color = if (hasCustomColor()) {
                    getPrimaryColor()
                } else {
                    ResourcesCompat.getColor(resources, FlyVerifyColors.fly_verify_link, theme)
                }
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun openLink(url: String, title: String) {
        // An empty URL, such as a missing operator privacy extra, makes the click do nothing.
        if (url.isEmpty()) return
        // Tries the in-app web page first; if it cannot start, falls back to a system ACTION_VIEW
        // intent, and then to a toast.
        try {
            startActivity(
                WebIntentBuilder(this)
                    .setUrl(url)
                    .setListener(FlyVerifyWebViewListener::class.java)
                    .build()
            )
        } catch (t: Exception) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } catch (e: Exception) {
                showToast("无法打开链接")
            }
        }
    }

    private fun startVerify() {
        // The checkbox is checked before the verifying flag is set, so an unchecked tap leaves the
        // button enabled.
        if (!binding.protocolCheckbox.isChecked) {
            showToast("请勾选协议")
            return
        }

        setVerifying(true)

        startVerifyRequest(
            onSuccess = { token, operator, loginToken ->
                runOnUiThread {
                    // Drops late callbacks once the page is closing. For example, after Back has
                    // already reported Cancelled, a late success is not delivered again.
                    if (isFinishing) return@runOnUiThread
                    setVerifying(false)
                    finishWithResult(FlyVerifyResult.Success(token, operator, loginToken))
                }
            },
            onFailed = { code, message ->
                runOnUiThread {
                    if (isFinishing) return@runOnUiThread
                    setVerifying(false)
                    onVerifyFailed(code, message)
                }
            }
        )
    }

    private fun setVerifying(verifying: Boolean) {
        // The parameter shadows the field, hence the this qualifier.
        this.verifying = verifying
        binding.primaryButton.isEnabled = !verifying
        // When verification ends, the subclass's button text is restored.
        binding.primaryButton.text = if (verifying) getString(FlyVerifyStrings.fly_verify_button_verifying) else getButtonText()
    }

    /**
     * A failure is logged, shown as a toast with its code, and closes the page with Failed; there
     * is no retry on this page.
     */
    private fun onVerifyFailed(code: Int, message: String) {
        Logger.log(TAG, "一键登录失败: code=$code, message=$message")
        showToast("一键登录失败（$code）")
        finishWithResult(FlyVerifyResult.Failed(code, message))
    }

    // ==================== 结果回调（公共处理） ====================

    protected fun finishWithResult(result: FlyVerifyResult) {
        // The result is delivered before finish, so the subclass's service call sees it while the
        // activity still exists.
        saveResult(result)
        finish()
    }

    // ==================== 颜色定制 ====================

    private fun getPrimaryColor(): Int = FlyVerifyService.themeColor

    private fun hasCustomColor(): Boolean {
        // Custom means themeColor differs from defaultThemeColor; when they are equal, the
        // layout's own drawables stay in place.
        return getPrimaryColor() != FlyVerifyService.defaultThemeColor
    }

    private fun applyCustomStyle() {
        if (!hasCustomColor()) return
        applyButtonBackground()
        applyCheckboxDrawable()
    }

    /**
     * 为主操作按钮应用主色调背景
     */
    private fun applyButtonBackground() {
        val cornerRadius = resources.getDimension(FlyVerifyDimens.fly_verify_button_corner_radius)
        val enabledDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(getPrimaryColor())
            setCornerRadius(cornerRadius)
        }
        val disabledDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ResourcesCompat.getColor(resources, FlyVerifyColors.fly_verify_disabled, theme))
            setCornerRadius(cornerRadius)
        }
        binding.primaryButton.background = StateListDrawable().apply {
            // StateListDrawable uses the first matching state, so the disabled entry must come
            // before the empty wildcard, or the wildcard would also match the disabled state.
            addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
            addState(intArrayOf(), enabledDrawable)
        }
    }

    /**
     * 动态构建复选框 Drawable：
     * - 勾选态：主色调圆形底 + 勾选图标
     * - 未勾选态：未勾选图标
     */
    private fun applyCheckboxDrawable() {
        val checkStateDrawable = ResourcesCompat
            .getDrawable(resources, FlyVerifyDrawables.fly_verify_checkbox_checkmark, theme) ?: return
        val uncheckStateDrawable = ResourcesCompat
            .getDrawable(resources, FlyVerifyDrawables.fly_verify_checkbox_unchecked, theme) ?: return

        // An 18 dp circle converted to pixels; for example, a density of 3.0 gives 54 px.
        val circleSizePx = (18 * resources.displayMetrics.density).toInt()

        val checkedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(getPrimaryColor())
            setSize(circleSizePx, circleSizePx)
        }
        // Layer order draws the coloured circle under the checkmark icon.
        val layerDrawable = LayerDrawable(arrayOf(checkedDrawable, checkStateDrawable))

        binding.protocolCheckbox.buttonDrawable = StateListDrawable().apply {
            // The same first-match rule applies: the checked state is listed before the wildcard.
            addState(intArrayOf(android.R.attr.state_checked), layerDrawable)
            addState(intArrayOf(), uncheckStateDrawable)
        }
    }
}

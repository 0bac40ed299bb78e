/*
 * Runs the SMS-code login screen: onCreateView inflates the layout, styles it with the host's
 * theme colour and attaches text and checkbox listeners, so the login button's enabled state and
 * accessibility label follow the input. The send-code and login buttons both pass through a
 * protocol-consent gate, then launch a coroutine on the host scope that calls the user repository
 * and reports failures through a toast and a tracking event. Every lateinit view and the timer are
 * assigned only in onCreateView, so onRestoreState, onShow and onHide need it to have run first.
 * onDestroy is the one callback that checks for this.
 */
package com.solvilix.biz.account.user.single

import analytics.LoginTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.solvilix.biz.account.user.SendCodeTimer
import com.solvilix.biz.account.user.misc.ErrorMessages
import com.solvilix.biz.account.user.misc.PhoneNumberWatcher
import com.solvilix.biz.account.user.misc.ProtocolDialogs
import com.solvilix.biz.account.user.misc.ViewHelper
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail
import com.solvilix.biz.common.utils.KeyboardUtils
import kotlinx.coroutines.launch
import resources.ColorRes
import resources.DrawableRes
import resources.LayoutRes
import app.resources2.ResourceIds
import tracking.LoginStats

// 短信验证码登录页。
class SmsSection(private val host: PickerHost) : Section {

    /**
     * Restored in onRestoreState. After a successful login it chooses between reloading the page
     * (BIND_EXISTING) and the normal success path, and it is passed along when switching to
     * password login.
     */
    private var loginMode: LoginMode = LoginMode.LOGIN

    private lateinit var root: View
    private lateinit var etPhone: EditText
    private lateinit var etCode: EditText
    private lateinit var btnSend: Button
    private lateinit var btnLogin: Button
    private lateinit var cbProtocol: CheckBox
    private lateinit var timer: SendCodeTimer

    override fun onHide() {
        KeyboardUtils.hideKeyboard(root)
    }

    override fun onRestoreState(args: Bundle?) {
        loginMode = restoreLoginMode(args)
        // 只有 LOGIN 模式触发埋点。
        if (loginMode == LoginMode.LOGIN) {
            LoginStats.trackEnter("verification_code")
        }
        // Reads btnLogin and the input fields, so this relies on onCreateView having already run.
        updateLoginButton()
    }

    override fun onCreateView(parent: ViewGroup): View {
        val ctx = host.activity
        root = LayoutInflater.from(ctx).inflate(LayoutRes.biz_account_user_activity_bay_login_quick, parent, false)
        etPhone = root.findViewById(ResourceIds.et_phone_number)
        etCode = root.findViewById(ResourceIds.et_sms_code)
        btnSend = root.findViewById(ResourceIds.btn_send_sms_code)
        btnLogin = root.findViewById(ResourceIds.btn_sms_login)
        cbProtocol = root.findViewById(ResourceIds.cb_protocol_1)
        cbProtocol.setButtonDrawable(DrawableRes.biz_account_user_icon_checkbox)

        val themeColor = host.loginConfig.themeColor
        applyButtonStyle(btnSend, themeColor)
        applyLoginButtonStyle(btnLogin, themeColor)
        applyEditTextStyle(etPhone, themeColor)
        applyEditTextStyle(etCode, themeColor)
        applyCheckBoxStyle(cbProtocol, themeColor)
        ViewHelper.setProtocolText(ctx, root.findViewById<TextView>(ResourceIds.tv_protocol_1), themeColor)
        val clearIcon = androidx.core.content.ContextCompat.getDrawable(
            ctx, DrawableRes.biz_account_user_icon_bay_signup_delete
        )
        ViewHelper.setClearIcon(etPhone, clearIcon)
        ViewHelper.setClearIcon(etCode, clearIcon)

        // 无障碍标签:
        //   手机号:"输入中国大陆手机号"
        //   验证码:"输入6位验证码"
        etPhone.accessibilityDelegate = labelDelegate("输入中国大陆手机号")
        etCode.accessibilityDelegate = labelDelegate("输入6位验证码")
        // 初始无障碍描述为停用状态,输入变化后由 updateLoginButton 更新。
        btnLogin.contentDescription = "同意协议并登录，已停用，先输入手机和验证码并勾选上方协议"

        // Registered before the shared watcher, so for phone edits this watcher runs first and the
        // shared watcher sees its result.
        etPhone.addTextChangedListener(PhoneNumberWatcher(etPhone))
        val watcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateLoginButton()
            }
        }
        etPhone.addTextChangedListener(watcher)
        etCode.addTextChangedListener(watcher)

        // The checkbox changes only the accessibility label in updateLoginButton, not whether the
        // button is enabled.
        cbProtocol.setOnCheckedChangeListener { _, _ ->
            updateLoginButton()
        }

        // 自定义主题色时计时器使用主题色,否则使用默认按钮色。
        val grayColor = if (themeColor.isCustomColor()) themeColor
        else androidx.core.content.ContextCompat.getColor(ctx, ColorRes.color_base_button_normal)
        // A 60000 ms countdown with a 1000 ms tick, which is 60 ticks on btnSend.
        timer = SendCodeTimer(60000L, 1000L, btnSend, ctx, grayColor)
        btnSend.setOnClickListener { sendSms() }

        btnLogin.setOnClickListener { login() }

        // 按配置显示切换到密码登录的入口。
        root.findViewById<View>(ResourceIds.tv_switch_login).apply {
            visibility = if (host.loginConfig.showSwitchLogin) View.VISIBLE else View.GONE
            setOnClickListener {
                host.navigator.navigateTo(
                    LoginStep.PASSWORD,
                    createArgs(loginMode),
                    addToBackStack = false,
                )
            }
        }

        return wrapInLayout(root)
    }

    /**
     * Runs each time the section is shown, so an earlier countdown and any typed phone number or
     * code are discarded.
     */
    override fun onShow() {
        timer.reset()
        btnSend.text = "获取验证码"
        btnSend.isEnabled = true
        etPhone.text?.clear()
        etCode.text?.clear()
    }

    override fun onDestroy() {
        // Guards the case where the section is destroyed before onCreateView created the timer.
        if (::timer.isInitialized) {
            timer.cancel()
        }
    }

    private fun readPhoneNumber(): String? {
        val text = etPhone.text ?: return null
        // 输入按 3-4-4 分组显示,11 位手机号加分隔空格共 13 个字符
        if (text.length != 13) return null
        // 用 \p{Z}+ 正则去掉各种空白分隔符
        return text.toString().replace("\\p{Z}+".toRegex(), "")
    }

    private fun readSmsCode(): String? {
        val text = etCode.text ?: return null
        return if (text.isEmpty()) null else text.toString()
    }

    private fun updateLoginButton() {
        // Enabling depends only on both fields being filled. An unchecked protocol box is handled
        // later, when the click goes through runIfProtocolAccepted.
        val ok = readPhoneNumber() != null && readSmsCode() != null
        btnLogin.isEnabled = ok
        // 根据输入和协议勾选状态更新无障碍描述
        val label = if (ok) {
            if (cbProtocol.isChecked) "同意协议并登录" else "同意协议并登录，已停用，先输入手机和验证码并勾选上方协议"
        } else {
            "同意协议并登录，已停用，先输入手机和验证码并勾选上方协议"
        }
        btnLogin.contentDescription = label
    }

    /**
     * If the box is checked, the action runs at once. Otherwise a consent dialog opens. Agreeing
     * checks the box, which also refreshes the button through its listener, and then runs the
     * action. Rejecting does nothing.
     */
    private fun runIfProtocolAccepted(action: () -> Unit) {
        if (cbProtocol.isChecked) {
            action()
            return
        }
        val listener = object : ProtocolDialogs.ProtocolListener {
            override fun onReject() {}
            override fun onAgree() {
                cbProtocol.isChecked = true
                action()
            }
        }
        val themeColor = host.loginConfig.themeColor
        if (themeColor.isCustomColor()) {
            ProtocolDialogs.showColored(
                host.activity, listener,
                headerColor = themeColor, linkColor = themeColor,
            )
        } else {
            ProtocolDialogs.show(host.activity, listener)
        }
    }

    private fun login() = runIfProtocolAccepted {
        val phone = readPhoneNumber()
        // A null from readPhoneNumber also counts as empty here. These early returns are what make
        // the later phone!! and code!! non-null.
        if (TextUtils.isEmpty(phone)) {
            host.showToast("请输入11位的手机号码哦！")
            return@runIfProtocolAccepted
        }
        val code = readSmsCode()
        if (TextUtils.isEmpty(code)) {
            host.showToast("请输入验证码哦！")
            return@runIfProtocolAccepted
        }

        // Both repository calls share one try. If getUserDetail fails after loginByPhone
        // succeeded, the catch still runs and the login-failure event and toast are shown.
        host.scope.launch {
            try {
                val userV3 = host.userRepo.loginByPhone(phone!!, code!!)
                val userDetail = host.userRepo.getUserDetail()
                host.finishActivity()
                host.dismissDialog()
                // BIND_EXISTING reloads the page and skips the success tracking. Every other mode
                // tracks success and hands the user and phone-bound flag to the navigator.
                if (loginMode == LoginMode.BIND_EXISTING) {
                    host.reloadPage()
                } else {
                    LoginStats.trackSuccess("verification_code")
                    host.navigator.onLoginSuccess(userV3, isPhoneBound(userDetail), 2)
                }
            } catch (e: Throwable) {
                LoginTracker.track("LoginError", "LOGIN_ERROR_PHONE_LOGIN_FAIL")
                host.dismissDialog()
                host.showToast(toErrorMessage(e))
            }
        }
    }

    private fun sendSms() = runIfProtocolAccepted {
        val phone = readPhoneNumber()
        if (TextUtils.isEmpty(phone)) {
            host.showToast("请输入11位的手机号码哦！")
            return@runIfProtocolAccepted
        }

        // The countdown starts before the request is sent. If the request throws, the timer is
        // reset so the countdown does not keep running.
        timer.start()
        host.scope.launch {
            try {
                host.userRepo.sendSmsCode(phone!!)
            } catch (e: Throwable) {
                LoginTracker.track("LoginError", "LOGIN_ERROR_SEND_SMS_FAIL")
                timer.reset()
                host.showToast(toErrorMessage(e))
            }
        }
    }

    // 返回 true 表示用户已绑定手机号(socials 中存在 provider 为 phone 的记录)。
    private fun isPhoneBound(userDetail: UserDetail): Boolean {
        // A null socials list counts as not bound, because null == true is false.
        return userDetail.socials?.any { TextUtils.equals(it.providerName, "phone") } == true
    }

    // LoginHttpException 取其响应生成提示文案,其它异常直接转换。
    private fun toErrorMessage(e: Throwable): String =
        ErrorMessages.messageOf((e as? LoginHttpException)?.resp ?: e)

    private companion object
}

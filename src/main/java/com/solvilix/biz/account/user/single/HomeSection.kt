/*
 * Builds the login home screen and sends the user into one login method. onCreateView inflates the
 * layout and wires the quick-login, WeChat, QQ and other-login entries from LoginConfig, plus the
 * protocol checkbox, background, slogan and last-login label. One-click login asks
 * ThirdPartyLoginService for a provider, turns the provider token into a JVerifyAccountRequest,
 * and jverifyLogin exchanges it for an account in the host's coroutine scope. Provider failures
 * that cannot continue fall back to the SMS or password step through goToLoginFlow. Two companion
 * fields outlive any one instance: resumeLogin flags that the step flow should be reopened, and
 * pendingRequest holds a token parked while the activity was finishing, which onRestoreState
 * replays.
 */
package com.solvilix.biz.account.user.single

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import click.SafeClickListener
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvilix.biz.account.user.R
import com.solvilix.biz.account.user.data.api.JVerifyAccountRequest
import com.solvilix.biz.account.user.misc.ErrorMessages
import com.solvilix.biz.account.user.misc.LastLoginStore
import com.solvilix.biz.account.user.misc.ProtocolDialogs
import com.solvilix.biz.account.user.misc.ProtocolDialogs.ProtocolListener
import com.solvilix.biz.account.user.misc.ViewHelper
import com.solvilix.biz.account.user.sdk.login.LoginConfig
import com.solvilix.biz.account.user.sdk.third.ThirdPartyLoginService
import com.solvilix.biz.common.glide.GlideRequestHelper
import com.solvilix.core.screen.ScreenWidth
import com.solvilix.tools.media.MediaPlayer
import com.solvilix.tools.media.widget.video.VideoView
import kotlinx.coroutines.launch
import loading.LoadingStateHelper
import app.media.MediaSource
import app.teltetia.TelteTia
import oneclick.FlyVerifyLogin
import oneclick.ShanyanLogin
import reporting.LoginErrorReporter
import tracking.LoginEventTracker

/**
 * Every platform object (activity, scope, user repo, navigator, dialogs) is reached through host
 * on each use rather than stored here.
 */
class HomeSection(private val host: LoginHost) :
    Section2, LifecycleListener {

    /**
     * Assigned in onCreateView; every helper that calls findViewById goes through it, so none of
     * them may run before that call.
     */
    private lateinit var root: View
    /**
     * Created in onCreateView; jverifyLogin uses it, so a replayed request needs onCreateView to
     * have run first.
     */
    private lateinit var indicator: LoadingStateHelper
    /**
     * Changed only through setProtocolChecked so the checkbox image stays in step; each new view
     * starts it at false.
     */
    private var protocolChecked: Boolean = false
    private lateinit var cbProtocol: ImageView
    /**
     * Non-null only while a background video is configured, so each lifecycle callback skips it
     * when only an image or no background is used.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val loginConfig: LoginConfig
        get() = host.loginConfig

    companion object {

        /**
         * Companion fields belong to the class, not the instance, so a value set before the
         * activity is recreated is still seen by a new HomeSection.
         */
        private var resumeLogin = false

        /**
         * Holds a token that reached jverifyLogin while the activity was destroyed or finishing;
         * onRestoreState clears it and replays it once.
         */
        private var pendingRequest: JVerifyAccountRequest? = null

        fun setResumeLoginFlag(resume: Boolean) {
            resumeLogin = resume
        }

        fun setPendingLoginRequest(request: JVerifyAccountRequest?) {
            pendingRequest = request
        }
    }

    /**
     * The activity stays open while the provider runs. If it has finished by the time a token comes
     * back, the token fails the isFinishing check in jverifyLogin and is parked in pendingRequest.
     */
    private fun onOneClickLogin() {
        // Clears any earlier fallback flag, so resumeLoginIfNeeded reopens the step flow only if
        // this attempt falls back again.
        resumeLogin = false
        // Type 2 is the value showLastLoginLabel maps to the quick-login label; it is stored
        // before the attempt, so it remains even if the provider fails.
        LastLoginStore.saveLastLogin(2)
        LoginEventTracker.trackMethod("quick_login")
        // SHANYAN_ONLY skips provider selection; otherwise the service answers asynchronously, and
        // a null or any other provider counts as one-click being unavailable.
        if (loginConfig.oneStepMode == LoginConfig.OneStepMode.SHANYAN_ONLY) {
            showShanyanDialog()
        } else {
            ThirdPartyLoginService.getInstance().requestProvider(
                host.getActivity()
            ) { which: ThirdPartyLoginService.OneClickProvider? ->
                when (which) {
                    ThirdPartyLoginService.OneClickProvider.FLY_VERIFY -> {
                        startFlyVerify()
                    }

                    ThirdPartyLoginService.OneClickProvider.SHANYAN -> {
                        showShanyanDialog()
                    }

                    else -> {
                        // Closes the host's progress dialog before falling back to the SMS or
                        // password step.
                        host.dismissDialog()
                        LoginErrorReporter.report("LoginError", "LOGIN_ERROR_LOGIN_J_VERIFY_NOT_ENABLE")
                        goToLoginFlow()
                    }
                }
            }
        }
    }

    private fun showShanyanDialog() {
        val shanyan = ThirdPartyLoginService.getInstance().shanyan
        // The label string is shown on the provider page as the switch-number entry, which reports
        // back through onSwitchNumber.
        shanyan.openLoginPage(host.getActivity(), "更换手机号 >", object : ShanyanLogin.Callback {
            override fun onFailure(errorCode: Int, msg: String?) {
                host.dismissDialog()
                TelteTia.logFailure("shanyan", errorCode.toString(), msg)
                TelteTia.getInstance()
                    .recordFailure(host.getActivity(), "shanyan", errorCode.toString(), msg)
                // Only a service-unavailable error falls back to the step flow; other errors keep
                // the user on this screen, with a toast unless the user cancelled.
                if (shanyan.isServiceUnavailable(errorCode)) {
                    LoginErrorReporter.report("LoginError", "LOGIN_ERROR_LOGIN_J_VERIFY_SERVICE_UNAVAILABLE")
                    goToLoginFlow()
                } else {
                    LoginErrorReporter.report("LoginError", "LOGIN_ERROR_LOGIN_J_VERIFY_FAIL")
                    if (!shanyan.isUserCancelled(errorCode)) {
                        host.showToast("一键登录失败")
                    }
                }
            }

            override fun onSwitchNumber() {
                host.dismissDialog()
                goToLoginFlow()
            }

            // The host dialog is closed once the provider's own page is up, not when the request
            // starts.
            override fun onPageShown() {
                host.dismissDialog()
                LoginEventTracker.trackStep("shanyan")
            }

            override fun onSuccess(accessToken: String) {
                val request = JVerifyAccountRequest.createShanyan(shanyan.appName, accessToken)
                jverifyLogin(request, "shanyan")
            }
        })
    }

    private fun jverifyLogin(request: JVerifyAccountRequest, trackName: String) {
        // Checked before the repo reset or coroutine launch, so a dying activity starts neither; a
        // later instance replays the parked request through onRestoreState.
        if (host.getActivity().isDestroyed || host.getActivity().isFinishing) {
            // 中断生命周期
            pendingRequest = request
            return
        }
        // Runs before each attempt, including every retry started from the overlay.
        host.getUserRepo().reset()
        indicator.showLoading()
        host.getScope().launch {
            try {
                val account = host.getUserRepo().createAccountForJVerify(request)
                LoginEventTracker.trackSuccess(trackName)
                host.getNavigator().onLoginSuccess(account, true, 2)
            } catch (err: LoginHttpException) {
                // 410 and 451 are final: the overlay is hidden and no retry is offered. Every
                // other HTTP code gets a retry that calls jverifyLogin again with the same request
                // and trackName, so the same token is sent again.
                when (err.code) {
                    410 -> {
                        LoginErrorReporter.report("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_ACCOUNT_REMOVED")
                        indicator.hide()
                        host.showToast(ErrorMessages.messageOf(err.resp))
                    }

                    451 -> {
                        LoginErrorReporter.report("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_BLOCKED")
                        indicator.hide()
                        host.showToast(ErrorMessages.messageOf(err.resp))
                    }

                    else -> {
                        LoginErrorReporter.report("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_HTTP_ERROR")
                        indicator.setOnRetryListener { jverifyLogin(request, trackName) }
                        indicator.showRetry()
                        host.showToast(ErrorMessages.messageOf(err.resp))
                    }
                }
            } catch (err: Throwable) {
                LoginErrorReporter.report("LoginError", "LOGIN_ERROR_CREATE_ACCOUNT_FOR_J_OTHER_ERROR")
                indicator.setOnRetryListener { jverifyLogin(request, trackName) }
                indicator.showRetry()
                host.showToast(ErrorMessages.messageOf(err))
            }
        }
    }

    /**
     * SMS is preferred whenever it is enabled; otherwise the password step opens. Both use LOGIN
     * mode arguments.
     */
    private fun startLoginStep() {
        if (loginConfig.isSmsLoginEnabled) {
            host.getNavigator().navigateTo(LoginStep.SMS, LoginUtils.createModeArgs(LoginMode.LOGIN))
        } else {
            host.getNavigator().navigateTo(LoginStep.PASSWORD, LoginUtils.createModeArgs(LoginMode.LOGIN))
        }
    }

    /**
     * A non-empty video URL takes precedence: the image branch is skipped entirely. An empty URL
     * with no image resource leaves no background.
     */
    private fun setupBackground() {
        val activity = host.getActivity()
        if (!TextUtils.isEmpty(loginConfig.bgVideoUrl)) {
            val bgVideo = root.findViewById<VideoView>(R.id.bgVideo)
            bgVideo.setVisibility(View.VISIBLE)
            root.findViewById<View>(R.id.bgVideoOverlay).setVisibility(View.VISIBLE)
            // Releases any earlier player before creating a new one, so a second onCreateView does
            // not leave the first player running.
            if (mediaPlayer != null) {
                mediaPlayer!!.release()
            }
            mediaPlayer = MediaPlayer(activity)
            mediaPlayer!!.attachVideoView(bgVideo)
            // REPEAT_MODE_ONE keeps the single clip looping for as long as the screen is shown.
            mediaPlayer!!.setRepeatMode(MediaPlayer.RepeatMode.REPEAT_MODE_ONE)
            mediaPlayer!!.play(
                MediaSource.Builder()
                    .addUri(loginConfig.bgVideoUrl)
                    .build()
            )
        } else {
            // View.NO_ID (-1) and 0 both mean no background image is configured.
            if (loginConfig.bgImageRes == View.NO_ID || loginConfig.bgImageRes == 0) {
                return
            }
            val bgImage = root.findViewById<ImageView>(R.id.bgImage)
            bgImage.setVisibility(View.VISIBLE)
            GlideRequestHelper.wrap(Glide.with(activity))
                .load(loginConfig.bgImageRes)
                .into(bgImage)
                .start()
        }
    }

    /**
     * Types 1, 2 and 3 map to the WeChat, quick-login and QQ labels. Weibo saves 4 and the bay
     * entry saves 5, so both fall to else and no label is shown; -1 marks that case.
     */
    private fun showLastLoginLabel() {
        val lastLoginIcon: Int
        when (LastLoginStore.lastLoginType(host.getActivity())) {
            1 -> lastLoginIcon = R.id.wx_login_last_login_label

            2 -> lastLoginIcon = R.id.quick_login_last_login_label

            3 -> lastLoginIcon = R.id.qq_login_last_login_label

            else -> lastLoginIcon = -1
        }
        if (lastLoginIcon != -1) {
            root.findViewById<View>(lastLoginIcon).setVisibility(View.VISIBLE)
        }
    }

    private fun inflateSlogan() {
        // The slogan layout is attached directly into the container (attachToRoot is true); NO_ID
        // or 0 leaves the container empty.
        if (loginConfig.sloganLayout != View.NO_ID && loginConfig.sloganLayout != 0) {
            val container = root.findViewById<ViewGroup>(R.id.slogan_container)
            LayoutInflater.from(host.getActivity())
                .inflate(loginConfig.sloganLayout, container, true)
        }
    }

    /**
     * Only the checked state gets a theme-tinted icon. For example, a valid themeColor with
     * checked true gives the tinted box with a check mark on top. The unchecked state always uses
     * the stock drawable.
     */
    private fun setProtocolChecked(checked: Boolean) {
        protocolChecked = checked
        if (checked && LoginUtils.isValidColor(loginConfig.themeColor)) {
            cbProtocol.setImageDrawable(createProtocolIcon(loginConfig.themeColor))
        } else {
            cbProtocol.setImageResource(
                if (checked) R.drawable.biz_account_user_icon_login_protocol_checked else R.drawable.biz_account_user_icon_login_protocol_unchecked
            )
        }
    }

    /**
     * Weibo goes through the protocol gate, then trackAndLogin(2, "weibo", 4). The dialog is
     * dismissed right after runIfProtocolChecked returns, even while the protocol dialog is still
     * awaiting an answer. The bay entry skips the gate and opens the password step directly.
     */
    private fun showOtherLoginDialog() {
        val dialog = BottomSheetDialog(
            host.getActivity(),
            R.style.biz_account_user_BottomSheetDialog
        )
        dialog.setContentView(R.layout.biz_account_user_dialog_other_login)
        val weibo = dialog.findViewById<View>(R.id.iv_other_login_weibo)
        // findViewById on a dialog can return null, so each entry is wired only if the layout
        // provides it.
        if (weibo != null) {
            weibo.setVisibility(if (loginConfig.isWeiboLoginEnabled) View.VISIBLE else View.GONE)
            weibo.setOnClickListener {
                runIfProtocolChecked {
                    trackAndLogin(
                        2,
                        "weibo",
                        4
                    )
                }
                dialog.dismiss()
            }
        }
        val bay = dialog.findViewById<View>(R.id.iv_other_login_bay)
        if (bay != null) {
            bay.setVisibility(if (loginConfig.isBayLoginEnabled) View.VISIBLE else View.GONE)
            bay.setOnClickListener {
                LastLoginStore.saveLastLogin(5)
                LoginEventTracker.trackMethod("password")
                host.getNavigator().navigateTo(LoginStep.PASSWORD, LoginUtils.createModeArgs(LoginMode.LOGIN))
                dialog.dismiss()
            }
        }
        // Forces the sheet open at full height instead of a partly expanded state.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)
        dialog.show()
    }

    /**
     * The request code goes to host.onTypeSelected; lastLoginType is a separate value used only
     * for the label. For example, Weibo passes request 2 but type 4.
     */
    private fun trackAndLogin(request: Int, tag: String, lastLoginType: Int) {
        LastLoginStore.saveLastLogin(lastLoginType)
        LoginEventTracker.trackMethod(tag)
        host.onTypeSelected(request)
    }

    /**
     * Layers the check mark, untinted, over a box tinted to the theme color.
     */
    private fun createProtocolIcon(color: Int): Drawable {
        val resource = host.getActivity().getResources()
        val theme = host.getActivity().getTheme()
        val background = ResourcesCompat.getDrawable(
            resource,
            R.drawable.biz_account_user_login_protocol_check_box,
            theme
        )
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        val backgroundMutable = background!!.mutate()
        DrawableCompat.setTint(backgroundMutable, color)
        val foreground = ResourcesCompat.getDrawable(
            resource,
            R.drawable.biz_account_user_login_protocol_check_mark,
            theme
        )
        return LayerDrawable(arrayOf(backgroundMutable, foreground!!))
    }

    /**
     * Wraps a lambda in a SafeClickListener subclass so each entry can pass its action inline.
     */
    private fun createClickListener(action: () -> Unit): ActionClickListener {
        return ActionClickListener(action)
    }

    // Moves the WeChat entry in front of quick login when the config ranks WeChat first.
    private fun reorderWechatButton(quickLogin: View, wxLogin: View) {
        // For example, [WECHAT, PHONE] gives wxIdx 0 < phoneIdx 1, so WeChat moves. [WECHAT] alone
        // gives phoneIdx -1, so it also moves. [PHONE] alone gives wxIdx -1, so nothing changes.
        val primaries = loginConfig.primaryOrder
        val actionGroup = quickLogin.getParent()
        // Reordering only works when both views share the same ViewGroup parent; otherwise the
        // layout order is left unchanged.
        if (actionGroup !is ViewGroup) {
            return
        }
        if (wxLogin.getParent() !== actionGroup) {
            return
        }
        val phoneIdx = primaries.indexOf(LoginConfig.PrimaryMethod.PHONE)
        val wxIdx = primaries.indexOf(LoginConfig.PrimaryMethod.WECHAT)
        if (wxIdx >= 0 && (phoneIdx < 0 || wxIdx < phoneIdx)) {
            // Removing WeChat first means indexOfChild(quickLogin) is read after the removal, so
            // WeChat lands immediately before quick login.
            actionGroup.removeView(wxLogin)
            actionGroup.addView(wxLogin, actionGroup.indexOfChild(quickLogin))
        }
    }

    /**
     * Agreeing in the dialog also ticks the checkbox, so later taps go straight through. Rejecting
     * drops the action and leaves the box unchecked.
     */
    private fun runIfProtocolChecked(action: () -> Unit) {
        if (protocolChecked) {
            action()
        } else {
            val listener = object : ProtocolListener {
                override fun onAgree() {
                    setProtocolChecked(true)
                    action()
                }

                override fun onReject() {
                    // no ops
                }
            }
            val color = loginConfig.themeColor
            // A valid theme color is passed for both color arguments; otherwise the default dialog
            // styling is used.
            if (LoginUtils.isValidColor(color)) {
                ProtocolDialogs.showColored(host.getActivity(), listener, color, color)
            } else {
                ProtocolDialogs.show(host.getActivity(), listener)
            }
        }
    }

    /**
     * Sets the flag before navigating, so a later resumeLoginIfNeeded can reopen the step flow
     * after the user returns here.
     */
    private fun goToLoginFlow() {
        resumeLogin = true
        startLoginStep()
    }

    /**
     * Pre-verify failure and switch-number fall back to the step flow. A verify failure stays here
     * with a toast, with no service-unavailable check as in the Shanyan path, and cancel only
     * closes the host dialog.
     */
    private fun startFlyVerify() {
        ThirdPartyLoginService.getInstance().flyVerify.verify(
            host.getActivity(),
            object : FlyVerifyLogin.Callback {
                override fun onVerified(
                    mobToken: String,
                    operator: String,
                    providerToken: String
                ) {
                    // All three provider tokens and the app name go into the request that
                    // jverifyLogin sends.
                    val appName = ThirdPartyLoginService.getInstance().flyVerify.appName
                    val request = JVerifyAccountRequest.createFlyVerify(
                        appName,
                        mobToken,
                        operator,
                        providerToken
                    )
                    jverifyLogin(request, "mob")
                }

                override fun onPreVerifyFailed(errorCode: Int, msg: String?) {
                    host.dismissDialog()
                    goToLoginFlow()
                }

                override fun onSwitchNumber() {
                    host.dismissDialog()
                    goToLoginFlow()
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    host.dismissDialog()
                    TelteTia.logFailure("mob", errorCode.toString(), msg)
                    TelteTia.getInstance()
                        .recordFailure(host.getActivity(), "mob", errorCode.toString(), msg)
                    LoginErrorReporter.report("LoginError", "LOGIN_ERROR_LOGIN_FLY_VERIFY_FAIL")
                    host.showToast("一键登录失败")
                }

                override fun onCanceled() {
                    host.dismissDialog()
                }

                override fun onPageShown() {
                    host.dismissDialog()
                    LoginEventTracker.trackStep("mob")
                }
            })
    }

    /**
     * Works as a one-shot: the flag is cleared before the activity check, so a finishing activity
     * uses it up without navigating.
     */
    fun resumeLoginIfNeeded() {
        if (!resumeLogin) {
            return
        }
        resumeLogin = false
        if (host.getActivity().isDestroyed || host.getActivity().isFinishing) {
            return
        }
        startLoginStep()
    }

    /**
     * Only pauses; the player is released in onDestroy.
     */
    override fun onDismiss() {
        if (mediaPlayer != null) {
            mediaPlayer!!.pause()
        }
    }

    override fun onCreateView(container: ViewGroup): View {
        val activity: AppCompatActivity = host.getActivity()
        root = LayoutInflater.from(activity)
            .inflate(R.layout.biz_account_user_activity_login_main, container, false)
        indicator = LoadingStateHelper.with(activity)
        LoginEventTracker.trackStep("home")
        val quickLogin = root.findViewById<View>(R.id.quick_login)
        LoginUtils.applyThemeColor(quickLogin, loginConfig.themeColor)
        // One-step login wins over SMS, and with neither enabled the button is hidden. Only the
        // SMS branch is gated on the protocol here.
        if (loginConfig.isOneStepLoginEnabled) {
            quickLogin.setOnClickListener(createClickListener {
                onOneClickLogin()
            })
        } else if (loginConfig.isSmsLoginEnabled) {
            quickLogin.setOnClickListener(createClickListener {
                runIfProtocolChecked {
                    startLoginStep()
                }
            })
        } else {
            quickLogin.setVisibility(View.GONE)
        }
        val wechat = root.findViewById<View>(R.id.layout_wechat_container)
        // The button needs both the config switch and WeChat installed on the device; otherwise it
        // is hidden before the reorder runs.
        if (loginConfig.isWechatLoginEnabled && ViewHelper.isWechatInstalled(activity)) {
            wechat.setOnClickListener(createClickListener {
                runIfProtocolChecked {
                    trackAndLogin(
                        1,
                        "wechat",
                        1
                    )
                }
            })
        } else {
            wechat.setVisibility(View.GONE)
        }
        reorderWechatButton(quickLogin, wechat)
        val qq = root.findViewById<View>(R.id.qq_login_channel_container)
        // Either QQ or TIM being installed is enough to show the QQ entry.
        if (loginConfig.isQqLoginEnabled && (ViewHelper.isQqInstalled(activity) || ViewHelper.isTimInstalled(
                activity
            ))
        ) {
            root.findViewById<View>(R.id.btn_qq_login).setOnClickListener(
                createClickListener {
                    runIfProtocolChecked {
                        trackAndLogin(
                            3,
                            "qq",
                            3
                        )
                    }
                })
        } else {
            qq.setVisibility(View.GONE)
        }
        val otherLogin = root.findViewById<View>(R.id.other_login_channel_container)
        // The other-login button shows if at least one of Weibo or the bay entry is enabled; the
        // dialog then hides whichever one is off.
        if (loginConfig.isWeiboLoginEnabled || loginConfig.isBayLoginEnabled) {
            root.findViewById<View>(R.id.btn_other_login).setOnClickListener(
                createClickListener {
                    showOtherLoginDialog()
                })
        } else {
            otherLogin.setVisibility(View.GONE)
        }
        // Assigned before setProtocolChecked(false) below, which writes the icon into it.
        cbProtocol = root.findViewById<ImageView>(R.id.cb_protocol)
        cbProtocol.setOnClickListener {
            setProtocolChecked(!protocolChecked)
        }
        setProtocolChecked(false)
        val protocolTextView = root.findViewById<TextView>(R.id.tv_protocol)
        ViewHelper.bindProtocolText(activity, protocolTextView, loginConfig.protocolConfig)
        // Text size is set in pixels from the dimension resource; screens for which
        // ScreenWidth.isAtLeast(activity, 720) holds get textsize14, others textsize12.
        protocolTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            activity.getResources().getDimensionPixelSize(
                if (ScreenWidth.isAtLeast(activity, 720)) R.dimen.textsize14 else R.dimen.textsize12
            )
                .toFloat()
        )
        // Background, slogan and label run last, after root and loginConfig-driven views are in
        // place.
        setupBackground()
        inflateSlogan()
        showLastLoginLabel()
        return root
    }

    /**
     * A replayed request goes through jverifyLogin's activity check again, so if this activity is
     * also finishing it is parked once more. MOB maps to "mob" and any other type to "shanyan".
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        if (mediaPlayer != null) {
            mediaPlayer!!.resume()
        }
        val request = pendingRequest
        if (request != null) {
            pendingRequest = null
            jverifyLogin(
                request,
                if (request.type == JVerifyAccountRequest.Type.MOB) "mob" else "shanyan"
            )
        }
    }

    /**
     * Setting the field to null makes every later lifecycle callback skip the player.
     */
    override fun onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    override fun onPause() {
        if (mediaPlayer != null) {
            mediaPlayer!!.pause()
        }
    }

    override fun onResume() {
        if (mediaPlayer != null) {
            mediaPlayer!!.resume()
        }
    }

    /**
     * Forwards onSafeClick to the stored lambda; click filtering is left to SafeClickListener.
     */
    private class ActionClickListener(action: () -> Unit) : SafeClickListener() {
        private val action: () -> Unit

        init {
            this.action = action
        }

        override fun onSafeClick(v: View) {
            action()
        }
    }
}

/*
 * Shows a full-screen dialog whose web page, built from a sentence id and a tab index, slides up
 * over a fading scrim, with the window behind blurred where the system allows it. Callers chain
 * the setters and then call showIn. onViewStateRestored fills in any fields a rebuilt instance
 * lacks. onStart then configures the window, loads the page and plays the entrance, once per
 * created view. Closing goes through dismiss, which runs the scrim fade, the blur fade and the
 * slide-out together for 250 ms and removes the fragment when the slide ends.
 */
package com.solvilix.biz.reading.book.article.dialog

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.reading.databinding.BizReadingFragmentAiFeatureDialogBinding
import com.solvilix.lib.runtime.ui.Renderable
import app.reading.res.ReadingStyleIds
import webclient.UrlInterceptor

/**
 * AI 功能弹窗
 * 全屏显示，内容从底部滑入。
 */
class AiFeatureDialog(private val givenActivity: Activity? = null) : DialogFragment() {

    // Null when the fragment manager recreates the dialog; then the activity it is attached to is the host.
    val hostActivity: Activity get() = givenActivity ?: requireActivity()

    /**
     * Same as calling the constructor; the activity passed here is used for URL routing until the
     * fragment manager rebuilds the dialog.
     */
    companion object {
        fun create(activity: Activity): AiFeatureDialog = AiFeatureDialog(activity)
    }

    /**
     * Set in onCreateView; while it is null, dismiss skips the exit animation and getSlideDistance
     * falls back to the display height.
     */
    private var binding: BizReadingFragmentAiFeatureDialogBinding? = null

    /**
     * Comes from setSentenceId or from saved state, and goes into the page URL.
     */
    private var sentenceId: String? = null
    /**
     * Null means not set; the URL and the saved state then use tab 1.
     */
    private var tabIndex: Int? = null

    /**
     * Called on each start where blur is unavailable, and when the dialog is removed or its host
     * finishes.
     */
    private var listener: DismissListener? = null

    interface DismissListener {
        fun onDismiss()
        fun onBlurUnsupported()
    }

    /**
     * True from the start of the exit animation until its end action; any dismiss call in between,
     * such as a second back press or the page's dismiss link, is ignored.
     */
    private var dismissing = false
    private var contentShown = false

    /**
     * With no view yet, or when the fragment is not attached, the base class closes the dialog at
     * once. Otherwise the scrim fades to 0 and the web view moves down by the slide distance in
     * 250 ms, e.g. 2000 px for a root that is 2000 px tall.
     */
    override fun dismiss() {
        if (dismissing) return
        val binding = this.binding
        if (binding == null || !isAdded) {
            super.dismiss()
            return
        }

        dismissing = true

        val slideDistance = getSlideDistance()
        val decelerateInterpolator = AnimationUtils.loadInterpolator(
            binding.root.context,
            android.R.interpolator.fast_out_linear_in
        )

        // Cancelling first stops a still-running entrance animation from competing with the exit
        // animations on the same properties.
        binding.viewScrim.animate().cancel()
        binding.bayWebView.animate().cancel()

        binding.viewScrim.animate()
            .alpha(0f)
            .setDuration(250L)
            .setInterpolator(decelerateInterpolator)
            .start()

        // 模糊动画（与 dismiss 同时长，同步退出）
        animateBlurOut()

        // Only the slide's end action closes the fragment; the fade and the blur share its 250 ms,
        // so they have also run their course by then.
        binding.bayWebView.animate()
            .translationY(slideDistance)
            .setDuration(250L)
            .setInterpolator(decelerateInterpolator)
            .withEndAction { onDismissFinished() }
            .start()
    }

    // ========== 模糊动画 ==========

    private var blurEnabled = false

    /** 模糊消失动画：20 → 0 */
    private fun animateBlurOut() {
        // blurEnabled is set only in onStart, after a radius of 20 was applied, so this fade
        // starts from the radius actually in use.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !blurEnabled) return
        val window = dialog?.window ?: return
        val animator = ValueAnimator.ofInt(20, 0)
        animator.duration = 250L
        // Each frame writes the current radius, stepping from 20 down to 0 over the 250 ms exit.
        animator.addUpdateListener { anim ->
            applyBlurRadius(window, anim)
        }
        animator.start()
    }

    private fun applyBlurRadius(window: Window, anim: ValueAnimator) {
        val params = window.attributes
        params?.blurBehindRadius = anim.animatedValue as Int
        // Assigning the attributes back to the window is what applies the changed radius.
        window.attributes = params
    }

    private fun onDismissFinished() {
        // Resets the flag before removal. The state-loss variant is used because the animation can
        // end after the host has saved its state.
        dismissing = false
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set here because setStyle only affects dialogs created after the call.
        setStyle(STYLE_NORMAL, ReadingStyleIds.FullScreenDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back is handled on key up. Returning true there keeps the dialog's own back handling
        // from closing it without the exit animation. Key down returns false and is passed on.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = BizReadingFragmentAiFeatureDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        // A new view loads its page and plays the entrance once, also when this instance is shown again.
        contentShown = false
        // 初始隐藏 WebView 内容，等 onStart 设置好 WebView 背景后再动画展示
        binding.viewScrim.alpha = 0f
        // Before layout the root height is 0, so this uses the display height and keeps the web
        // view off screen until the entrance.
        binding.bayWebView.translationY = getSlideDistance()
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys are read back in onViewStateRestored.
        outState.putString("sentence_id", sentenceId)
        outState.putInt("index", tabIndex ?: 1)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background, so the window setup below
        // is applied again each time.
        dialog?.window?.let { window ->
            // 系统窗口适配（状态栏、导航栏等）
            WindowCompat.setDecorFitsSystemWindows(window, false)

            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.START)

            // 移除 Dim
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            // 禁用窗口动画
            window.setWindowAnimations(ReadingStyleIds.DialogNoWindowAnimation)

            // 原生模糊（Android 12+ Cross-Window Blur）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val windowManager = window.windowManager
                // Only when cross-window blur is enabled does the window get the blur flag and a
                // radius of 20, the starting value of animateBlurOut.
                if (windowManager.isCrossWindowBlurEnabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                    val params = window.attributes
                    params?.blurBehindRadius = 20
                    window.attributes = params
                    blurEnabled = true
                } else {
                    // Cross-Window Blur 不可用，通知宿主
                    listener?.onBlurUnsupported()
                }
            }

            // 系统状态栏设置
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            // Status bar icons are dark in day mode and light at night.
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !ThemeUtils.isNightMode()
        }

        // 首次显示时加载页面并启动入场动画
        if (!contentShown) {
            contentShown = true
            loadPage()
            playEntranceAnimation()
        }
    }

    override fun onStop() {
        super.onStop()
        // Fires only when the dialog is being removed or the host is finishing, not on background.
        if (isRemoving || activity?.isFinishing == true) {
            // Covers both the animated exit and a host that finishes while the dialog is open.
            listener?.onDismiss()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Values set through the setters win; saved values fill only empty fields, as on an
        // instance the fragment manager rebuilt. This runs before onStart, so loadPage sees the
        // restored values.
        if (sentenceId.isNullOrEmpty()) {
            sentenceId = savedInstanceState?.getString("sentence_id")
        }
        if (tabIndex == null) {
            // A saved bundle holds an index even when none was set, because onSaveInstanceState
            // stores tabIndex ?: 1.
            tabIndex = savedInstanceState?.getInt("index")
        }
    }

    /**
     * Returns this so that calls chain, e.g.
     * create(activity).setSentenceId(id).setTabIndex(2).showIn(fm).
     */
    fun setTabIndex(index: Int): AiFeatureDialog {
        tabIndex = index
        return this
    }

    fun setDismissListener(listener: DismissListener?) {
        this.listener = listener
    }

    fun setSentenceId(id: String): AiFeatureDialog {
        sentenceId = id
        return this
    }

    fun showIn(fragmentManager: FragmentManager) {
        // Uses the class's simple name as the fragment tag.
        show(fragmentManager, AiFeatureDialog::class.java.simpleName)
    }

    private fun loadPage() {
        // Only onStart calls this, after onCreateView has set the binding.
        val binding = binding!!

        // 设置 WebView 透明背景
        binding.bayWebView.rawWebView.setBackgroundColor(Color.TRANSPARENT)

        // 注入暗黑模式 JS 接口
        binding.bayWebView.addJavascriptInterface(NightModeBridge(), "nightModeObj")

        // 配置 WebView 页面监听
        binding.bayWebView.addPageListener(object : UrlInterceptor() {
            // Claims the dismiss link and any URL the router can open from the host activity,
            // which is cast to Renderable.
            override fun shouldHandleUrl(url: String): Boolean {
                // 拦截 dismiss 链接
                if (url == "reader.native.app://webview/dismiss") return true
                return UrlRouter.canRoute(hostActivity as Renderable, url)
            }

            override fun shouldOverrideUrl(url: String): Boolean {
                // The dismiss link takes the animated close path; the router handles any other
                // URL, and its result is returned as this method's answer.
                if (url == "reader.native.app://webview/dismiss") {
                    dismiss()
                    return true
                }
                return UrlRouter.route(hostActivity as Renderable, url)
            }
        })

        // 加载 H5 URL
        val url = "https://web.reading.example/reading-next/app/book/ai-assistant?sentence_id=$sentenceId&tab_index=${tabIndex ?: 1}"
        // A missing tab index is sent as 1, the same default the saved state uses.
        binding.bayWebView.loadUrl(url)
    }

    /** JS 接口：提供暗黑模式状态 */
    inner class NightModeBridge {
        /**
         * Page scripts reach this through the name nightModeObj; it reads the theme at call time,
         * so later theme changes show up.
         */
        @JavascriptInterface
        fun getIsNightMode(): Boolean {
            return ThemeUtils.isNightMode()
        }
    }

    /**
     * Each tracked override calls the base class first and then reports the same lifecycle event
     * to the analytics tracking helper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * 入场动画：遮罩渐显 + webView 从底部滑入
     */
    private fun playEntranceAnimation() {
        // Returns without animating if the view is gone.
        val binding = binding ?: return

        val interpolator = AnimationUtils.loadInterpolator(
            binding.root.context,
            android.R.interpolator.fast_out_slow_in
        )

        // 取消可能残留的旧动画
        binding.viewScrim.animate().cancel()
        // Cancelling and then resetting alpha and translation makes every run start hidden and
        // below the screen, whatever state a previous animation left.
        binding.bayWebView.animate().cancel()

        // 初始状态：透明 & 屏幕下方
        binding.viewScrim.alpha = 0f
        // The slide ends at 0 in 300 ms, a little slower than the 250 ms exit.
        binding.bayWebView.translationY = getSlideDistance()

        // 遮罩淡入
        binding.viewScrim.animate()
            .alpha(1f)
            .setDuration(300L)
            .setInterpolator(interpolator)
            .start()

        // webView 滑入：translationY 0
        binding.bayWebView.animate()
            .translationY(0f)
            .setDuration(300L)
            .setInterpolator(interpolator)
            .start()
    }

    /**
     * 获取 WebView 滑入/滑出的目标距离
     * 基于 root view 高度，回退到屏幕高度
     */
    private fun getSlideDistance(): Float {
        // A root that is 1800 px tall gives 1800f; before layout the height is 0, so on a 2400 px
        // display the result is 2400f.
        val height = binding?.root?.height
        return if (height != null && height > 0) height.toFloat()
        else resources.displayMetrics.heightPixels.toFloat()
    }
}

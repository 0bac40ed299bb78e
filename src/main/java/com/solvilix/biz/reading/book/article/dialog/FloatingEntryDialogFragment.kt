/*
 * Shows a full-screen dialog that hosts a web page whose URL is supplied through setUrl, then
 * drives the web container through the fragment's lifecycle: start and stop, pause and resume,
 * destroy, and state save and restore. Page navigations to DISMISS_URL close the dialog, and other
 * URLs go to UrlRouter through both a URL interceptor and the container's listener. In onStart the
 * window is made transparent and edge-to-edge. For the `immersive_sheet` style on Android 12 or
 * later it also blurs what is behind it, or tells the DismissListener that blur is unavailable.
 * Activity results reach the container through a weakly referenced callback that is registered
 * with the host activity.
 */
package com.solvilix.biz.reading.book.article.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.activity2.ActivityHolder
import app.activity3.ActivityContext
import app.base.activity.ActivityHost
import app.reading.res.ReadingStyleIds
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.reading.databinding.BizReadingFragmentFloatingEntryDialogBinding
import com.solvilix.biz.web.container.BayWebViewContainer
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.biz.web.handler.WebViewListener
import com.solvilix.biz.web.handler.WindowListener
import webintercept.UrlInterceptor
import logging.Logger
import java.lang.ref.WeakReference

/**
 * 全屏网页浮层弹窗；present 样式为 `immersive_sheet` 时背景虚化。
 */
class FloatingEntryDialogFragment : DialogFragment() {
    /**
     * onDismiss runs after the dialog has gone. onBlurUnsupported is called only from onStart, for
     * the immersive sheet style on API 31 or higher when cross-window blur is disabled, so it is
     * never called on older versions.
     */
    interface DismissListener {
        fun onDismiss()
        fun onBlurUnsupported()
    }

    /**
     * Registered under the JavaScript name "nightModeObj", so page scripts can read the app's
     * current night-mode state.
     */
    class NightModeBridge {
        @JavascriptInterface
        fun getIsNightMode(): Boolean {
            return ThemeUtils.isNightMode()
        }
    }
    /**
     * Passed to the container builder in setupWebContainer. It drops WindowListener from the
     * inherited handler list, so that handler is not registered for this container.
     */
    private inner class FloatingEntryWebViewListener(
        host: ActivityHost
    ) : DefaultWebViewListener(host) {

        override fun onUrlLoading(s: String?): Boolean {
            Logger.d("FloatingEntryDialogFragment", "onUrlLoading: $s")
            // The dismiss URL is consumed here. For any other URL, including null, the result is
            // whatever UrlRouter.handleUrl returns.
            return if (s == DISMISS_URL) {
                dismiss()
                true
            } else {
                UrlRouter.handleUrl(bizActivity, s)
            }
        }

        /**
         * Only the dismiss URL is reported as a native call.
         */
        override fun checkNativeCall(url: String): Boolean {
            return url == DISMISS_URL
        }

        override fun registerHandlers(): List<Class<out WebViewListener>> {
            return super.registerHandlers().filterNot { it == WindowListener::class.java }.toList()
        }
    }

    // 通过弱引用把 Activity 结果转交给网页容器
    class WeakActivityResultListener(private val reference: WeakReference<FloatingEntryDialogFragment>): ActivityHolder.LifecycleCallbacks {
        /**
         * Returns false without forwarding when the fragment has been garbage-collected or is not
         * added. Otherwise every result is passed to the container, but only requestCode 10000 is
         * reported as handled.
         */
        override fun onActivityResult(
            activity: Activity?,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ): Boolean {
            val fragment = reference.get() ?: return false
            if (!fragment.isAdded) {
                return false
            }
            fragment.webViewContainer?.onActivityResult(requestCode, resultCode, data)
            return requestCode == 10000
        }

    }

    /**
     * Throws if the fragment is detached or the host is not a BizActivity, so use it only while
     * the fragment is attached.
     */
    private val bizActivity: BizActivity
        get() = requireActivity() as BizActivity

    private var dismissListener: DismissListener? = null

    private var url: String? = null
    private var presentStyle: String? = null

    private var lifecycleListener: ActivityHolder.LifecycleCallbacks? = null

    private var _binding: BizReadingFragmentFloatingEntryDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, where _binding is set and cleared.
     */
    private val binding get() = _binding!!

    /**
     * Keeps setupWebView from running twice for one view. onDestroyView resets it so that a
     * recreated view gets set up again.
     */
    private var webViewSetUp = false

    private var webViewContainer: BayWebViewContainer? = null

    private fun initInsets() {
        // Only the bottom is padded by the system-bar inset, so content still draws under the
        // transparent status bar. The insets are returned without being consumed, so child views
        // receive them too.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { w, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            w.setPadding(0, 0, 0, inset.bottom)
            insets
        }
    }

    private fun setupWebView(savedInstanceState: Bundle?) {
        if (webViewSetUp) {
            return
        }
        webViewSetUp = true
        binding.bayWebView.rawWebView.setBackgroundColor(0x00000000)

        // 添加支持黑夜模式 js 桥
        binding.bayWebView.addJavascriptInterface(NightModeBridge(), "nightModeObj")

        // 处理 dismiss
        binding.bayWebView.setUrlInterceptor(object : UrlInterceptor {
            // Claims the dismiss URL and every URL that UrlRouter can route. interceptUrl then
            // either dismisses the dialog or hands the URL to the router.
            override fun shouldInterceptUrl(url: String): Boolean {
                if (url == DISMISS_URL) {
                    return true
                }

                return UrlRouter.canRoute(bizActivity, url)
            }

            override fun interceptUrl(url: String): Boolean {
                if (url == DISMISS_URL) {
                    dismiss()
                    return true
                }

                return UrlRouter.handleUrl(bizActivity, url)
            }
        })
        // The URL is loaded only on a fresh creation. On recreation the page comes from the
        // container's saved state, and the restored url field is read in onViewStateRestored,
        // which runs after this method.
        if (savedInstanceState == null) {
            url?.let { binding.bayWebView.loadUrl(it) }
        }
    }

    private fun isImmersiveSheet(): Boolean {
        return "immersive_sheet" == presentStyle
    }

    /**
     * Does nothing if a callback is already held. The weak reference keeps the activity's callback
     * list from holding the fragment alive, and onDestroy unregisters the callback.
     */
    private fun registerLifecycleListener() {
        if (lifecycleListener != null) {
            return
        }
        lifecycleListener = WeakActivityResultListener(WeakReference(this))
        bizActivity.registerLifecycleListener(lifecycleListener!!)
    }

    /**
     * Runs on every onCreateView, so each new view gets a new container bound to its own WebView.
     */
    private fun setupWebContainer() {
        val activityContext = ActivityContext(bizActivity)
        webViewContainer = BayWebViewContainer.Builder(activityContext, FloatingEntryWebViewListener(activityContext), binding.bayWebView).build()
    }



    companion object {
        private const val DISMISS_URL = "appnative://webview.example/dismiss"

        @JvmStatic
        fun newInstance(): FloatingEntryDialogFragment {
            return FloatingEntryDialogFragment()
        }
    }

    fun setDismissListener(listener: DismissListener?) {
        dismissListener = listener
    }

    fun setUrl(url: String): FloatingEntryDialogFragment {
        this.url = url
        return this
    }

    fun setPresentStyle(presentStyle: String?): FloatingEntryDialogFragment {
        this.presentStyle = presentStyle
        return this
    }

    fun showIfNotShown(fm: FragmentManager) {
        // The tag lookup stops a second copy from being shown on the same FragmentManager.
        if (fm.findFragmentByTag("FloatingEntryDialogFragment") != null) {
            return
        }
        show(fm, "FloatingEntryDialogFragment")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set in onCreate, before DialogFragment builds its dialog, for the full-screen
        // theme to apply.
        setStyle(STYLE_NORMAL, ReadingStyleIds.FullScreenDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BizReadingFragmentFloatingEntryDialogBinding.inflate(inflater, container, false)
        initInsets()
        setupWebContainer()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerLifecycleListener()
        // The container is created before setupWebView installs the interceptor and starts the
        // initial load.
        webViewContainer?.create(null, savedInstanceState)
        setupWebView(savedInstanceState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the container's state from the keys written in onSaveInstanceState. url and
            // presentStyle are filled in only when no setter supplied them, so presentStyle is
            // ready for the blur check in onStart.
            webViewContainer?.restoreState(savedInstanceState)
        }
        if (url.isNullOrEmpty()) {
            url = savedInstanceState?.getString("web_url")
        }
        if (presentStyle.isNullOrEmpty()) {
            presentStyle = savedInstanceState?.getString("present_style")
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so all window settings are applied here, each time
        // the fragment starts.
        dialog?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)

            // 取消弹窗默认大小与附着位置
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.START)

            // 移除默认的 dim 标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            // 使用自己实现的布局动画
            window.setWindowAnimations(ReadingStyleIds.DialogBottomAnimation)

            // 实现模糊背景，但 Android 12 以下不支持背景虚化
            if (isImmersiveSheet() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Blur is applied only when the system currently allows cross-window blur. The
                // radius of 20 is in pixels.
                if (window.windowManager.isCrossWindowBlurEnabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                    window.attributes = window.attributes?.apply {
                        blurBehindRadius = 20
                    }
                }
                else {
                    // 背景不支持虚化
                    dismissListener?.onBlurUnsupported()
                }
            }


            // 沉浸式状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            // Dark status-bar icons are used in day mode and light icons in night mode, because
            // the bar itself is transparent.
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !ThemeUtils.isNightMode()
        }
        webViewContainer?.start()
        // Asks for the insets again so the padding listener sees the edge-to-edge layout set
        // above.
        ViewCompat.requestApplyInsets(binding.root)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    override fun onStop() {
        webViewContainer?.stop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The container's state is written first, then the two keys that onViewStateRestored reads
        // back.
        webViewContainer?.saveState(outState)
        outState.putString("web_url", url)
        outState.putString("present_style", presentStyle)
    }

    override fun onPause() {
        webViewContainer?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webViewContainer?.resume()
    }

    override fun onDestroyView() {
        // The container is destroyed and cleared before the WebView is released. Resetting
        // webViewSetUp and the binding makes a later onCreateView start again from scratch.
        webViewContainer?.destroy()
        webViewContainer = null

        binding.bayWebView.release()
        webViewSetUp = false

        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The cast is nullable, so nothing is unregistered when the activity is already gone or is
        // not a BizActivity.
        lifecycleListener?.let { (activity as? BizActivity)?.unregisterLifecycleListener(it) }
        lifecycleListener = null
        super.onDestroy()
    }
}

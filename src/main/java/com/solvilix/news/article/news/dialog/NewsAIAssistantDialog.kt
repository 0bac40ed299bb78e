/*
 * Shows a full-screen dialog that hosts a web view, sliding it up from the bottom over a fading
 * scrim, with a window blur behind it on Android 12 and later when the device supports it. The
 * companion functions look up an existing instance by fragment tag. They either create one, or
 * reuse it by swapping or reloading its URL, or hide it with an exit animation, so the fragment is
 * never dismissed. While hidden, userHidden is set and saved across recreation, and onStart checks
 * it. The Back key and a dismiss URL from the page never close the dialog here; both go to the
 * listener's onDismissRequested.
 */
package com.solvilix.news.article.news.dialog

import android.animation.ValueAnimator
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
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.lib.runtime.ui.Renderable
import com.solvilix.news.R
import com.solvilix.news.databinding.FragmentNewsAiAssistantDialogBinding
import interceptor.UrlInterceptor

class NewsAIAssistantDialog : DialogFragment() {
    /**
     * Callbacks for the host, which decides whether to actually dismiss when onDismissRequested
     * arrives.
     */
    interface Listener {
        fun onDismissRequested()
        fun onBlurUnsupported()
        fun onDialogShown()
    }

    private var binding: FragmentNewsAiAssistantDialogBinding? = null
    private var url: String? = null
    /**
     * True while the window is hidden but the fragment is kept; saved so a recreated dialog stays
     * hidden.
     */
    private var userHidden: Boolean = false
    /**
     * Makes onStart run the slide-in only once per instance; later reappearances animate through
     * show().
     */
    private var entryAnimated: Boolean = false
    /**
     * Set only after configureWindow applied a blur; animateBlurOut does nothing while it is
     * false.
     */
    private var blurEnabled: Boolean = false
    /**
     * Not saved in the bundle, so after recreation it stays null until openOrReuseDialog assigns
     * it again.
     */
    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        // On first creation url comes from openOrReuseDialog instead, which sets it before show.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(ARG_URL)
            userHidden = savedInstanceState.getBoolean(ARG_USER_HIDDEN, false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only the key-up of Back is consumed and forwarded, giving one callback per press; every
        // other key returns false and is handled normally.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                listener?.onDismissRequested()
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
        binding = FragmentNewsAiAssistantDialogBinding.inflate(inflater, container, false)
        // Starts off-screen for the entry animation; root height is still 0 here, so
        // getDialogHeight falls back to the display height.
        binding?.viewScrim?.alpha = 0f
        binding?.bayWebView?.translationY = getDialogHeight()
        return binding!!.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_URL, url)
        outState.putBoolean(ARG_USER_HIDDEN, userHidden)
    }

    override fun onStart() {
        super.onStart()
        // A restored hidden dialog skips window setup, animation and the shown callback.
        if (userHidden) {
            dialog?.hide()
            return
        }
        dialog?.window?.let { configureWindow(it) }
        if (!entryAnimated) {
            entryAnimated = true
            animateEnter()
        }
        listener?.onDialogShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    companion object {
        private const val TAG = "NewsAIAssistantDialog"
        private const val ARG_URL = "url"
        private const val ARG_USER_HIDDEN = "user_hidden"

        @JvmStatic
        fun dismissIfShowing(fm: FragmentManager): Boolean {
            return dismissIfShowingWithTag(fm, TAG)
        }

        @JvmStatic
        fun dismissIfShowingWithTag(fm: FragmentManager, tag: String): Boolean {
            // Returns false when no fragment has the tag, it has another type, or it is already
            // hidden; otherwise it hides after the exit animation and keeps the fragment.
            val dialog = fm.findFragmentByTag(tag) as? NewsAIAssistantDialog ?: return false
            if (!dialog.isDialogShowing()) return false
            dialog.hideDialogAnimated()
            return true
        }

        @JvmStatic
        fun openDialog(
            fm: FragmentManager,
            url: String,
            listener: Listener
        ) {
            openDialogWithTag(fm, TAG, url, listener)
        }

        @JvmStatic
        fun openDialogWithTag(
            fm: FragmentManager,
            tag: String,
            url: String,
            listener: Listener
        ) {
            openOrReuseDialog(fm, tag, url, listener, false)
        }

        @JvmStatic
        fun openOrReuseDialog(
            fm: FragmentManager,
            tag: String,
            url: String,
            listener: Listener,
            forceReloadWhenSameUrl: Boolean
        ) {
            // A new instance gets url and listener before show, and setupWebView loads the URL
            // once the view exists.
            val dialog = fm.findFragmentByTag(tag) as? NewsAIAssistantDialog
            if (dialog == null) {
                NewsAIAssistantDialog().apply {
                    this.url = url
                    this.listener = listener
                }.show(fm, tag)
                return
            }

            dialog.listener = listener
            // The page reloads only on a different URL or a forced reload; with the same URL and
            // forceReloadWhenSameUrl false, the page state survives reopening.
            if (dialog.url != url) {
                dialog.url = url
                dialog.loadUrl()
            } else if (forceReloadWhenSameUrl) {
                dialog.loadUrl()
            }
            dialog.show()
        }
    }

    private fun setupWebView() {
        val binding = binding!!
        // A transparent page background lets the scrim and the blur show through.
        binding.bayWebView.getRawWebView().setBackgroundColor(Color.TRANSPARENT)
        // Lets page scripts query the app theme through the nightModeObj object.
        binding.bayWebView.addJavascriptInterface(NightModeBridge(), "nightModeObj")
        binding.bayWebView.addUrlInterceptor(object : UrlInterceptor() {
            override fun canIntercept(url: String): Boolean {
                // canIntercept must return true for the dismiss URL so that intercept receives it
                // instead of the router.
                if (url == "example.native.app://webview/dismiss") {
                    return true
                }
                // Other URLs are intercepted only when UrlRouter can route them; the host activity
                // must implement Renderable or this cast throws.
                return UrlRouter.canRoute(requireActivity() as Renderable, url)
            }

            override fun intercept(url: String): Boolean {
                if (url == "example.native.app://webview/dismiss") {
                    listener?.onDismissRequested()
                    return true
                }
                return UrlRouter.route(requireActivity() as Renderable, url)
            }
        })
        url?.let { binding.bayWebView.loadUrl(it) }
    }

    inner class NightModeBridge {
        @JavascriptInterface
        fun getIsNightMode(): Boolean {
            return ThemeUtils.isNightMode()
        }
    }

    private fun isDialogShowing(): Boolean {
        // Both conditions are needed, since the window may still be showing while the exit
        // animation runs after userHidden is set.
        return !userHidden && dialog?.isShowing == true
    }

    /**
     * Unlike onStart, each call reapplies the window setup and replays the entry animation.
     */
    private fun show() {
        userHidden = false
        dialog?.show()
        dialog?.window?.let { configureWindow(it) }
        animateEnter()
        listener?.onDialogShown()
    }

    private fun hideDialogAnimated() {
        userHidden = true
        // userHidden is set first so isDialogShowing already reports false while the exit
        // animation is still running.
        animateExit { dialog?.hide() }
    }

    private fun loadUrl() {
        // Before the view exists this does nothing; setupWebView later loads whatever url holds
        // then.
        val binding = binding ?: return
        url?.let { binding.bayWebView.loadUrl(it) }
    }

    private fun animateEnter() {
        val binding = binding ?: return
        val interpolator = AnimationUtils.loadInterpolator(binding.root.context, android.R.interpolator.fast_out_slow_in)
        // Cancelling and resetting the positions makes a show during a running exit restart
        // cleanly from the bottom.
        binding.viewScrim.animate().cancel()
        binding.bayWebView.animate().cancel()
        binding.viewScrim.alpha = 0f
        binding.bayWebView.translationY = getDialogHeight()
        binding.viewScrim.animate()
            .alpha(1f)
            .setDuration(300L)
            .setInterpolator(interpolator)
            .start()
        binding.bayWebView.animate()
            .translationY(0f)
            .setDuration(300L)
            .setInterpolator(interpolator)
            .start()
    }

    private fun animateExit(onEnd: () -> Unit) {
        // Without a view, onEnd runs at once so the window still gets hidden.
        val binding = binding ?: run {
            onEnd.invoke()
            return
        }
        val interpolator = AnimationUtils.loadInterpolator(binding.root.context, android.R.interpolator.fast_out_linear_in)
        binding.viewScrim.animate().cancel()
        binding.bayWebView.animate().cancel()
        binding.viewScrim.animate()
            .alpha(0f)
            .setDuration(250L)
            .setInterpolator(interpolator)
            .start()
        animateBlurOut()
        // onEnd hangs on the web view's animation only; the scrim and blur run for the same 250
        // ms.
        binding.bayWebView.animate()
            .translationY(getDialogHeight())
            .setDuration(250L)
            .setInterpolator(interpolator)
            .withEndAction { onEnd.invoke() }
            .start()
    }

    private fun getDialogHeight(): Float {
        val viewHeight = binding?.root?.height ?: 0
        // For example, before layout the root height is 0, so a 2400 px tall display yields 2400f
        // and the view starts one full screen below.
        return if (viewHeight > 0) viewHeight.toFloat() else resources.displayMetrics.heightPixels.toFloat()
    }

    private fun configureWindow(window: android.view.Window) {
        // Draws edge to edge at full size with no dim and no window animation, because the views
        // animate themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.START)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setWindowAnimations(R.style.DialogNoWindowAnimation)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A blur needs API 31 or later and cross-window blur enabled on the device; below API
            // 31 the listener gets no blur callback at all.
            if (window.windowManager.isCrossWindowBlurEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                window.attributes?.blurBehindRadius = 20
                // Assigning the attributes back is what pushes the changed radius to the window.
                window.attributes = window.attributes
                blurEnabled = true
            } else {
                listener?.onBlurUnsupported()
            }
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // Status bar icons are dark in the light theme and light in night mode.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !ThemeUtils.isNightMode()
    }

    private fun animateBlurOut() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !blurEnabled) return
        val window = dialog?.window ?: return
        // Fades the blur radius from 20 to 0 over the same 250 ms as the exit; configureWindow
        // sets it back to 20 on the next show.
        val animator = ValueAnimator.ofInt(
            20,
            0
        )
        animator.duration = 250L
        animator.addUpdateListener {
            val radius = it.animatedValue as Int
            window.attributes?.blurBehindRadius = radius
            window.attributes = window.attributes
        }
        animator.start()
    }
}

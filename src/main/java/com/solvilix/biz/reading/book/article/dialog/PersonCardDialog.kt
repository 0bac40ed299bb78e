/*
 * Shows a full-screen, dimmed dialog with a transparent web page for a person card, and closes it
 * on the page's dismiss link, on a load error or after a 10 s timeout. create builds the URL from
 * encoded book, article and character ids and stores it in fields, together with the dismiss
 * callback. onViewCreated registers the page listener and the JS bridge, loads the URL and starts
 * the timer, which onPageFinished cancels. onDismiss runs the callback at most once, and
 * onDestroyView cancels the timer and detaches and releases the web view.
 */
package com.solvilix.biz.reading.book.article.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.reading.databinding.BizReadingFragmentPersonCardDialogBinding
import app.reading.res.ReadingResourceIds
import webclient.UrlInterceptor
import app.webview.ResourceError
import app.webview.WebResourceRequest
import app.webview.WebViewWrapper

/**
 * 人物卡片弹窗
 * 使用 WebView 加载 H5 页面，支持透明背景
 */
class PersonCardDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun create(
            bookId: String,
            articleId: String,
            characterId: String,
            onDismiss: (() -> Unit)?
        ): PersonCardDialog {
            // appendQueryParameter encodes each id, so an id containing & or spaces stays a single
            // parameter value.
            return PersonCardDialog().apply {
                url = Uri.parse("https://web.reading.example/reading-next/app/book/person-card")
                    .buildUpon()
                    .appendQueryParameter("book_id", bookId)
                    .appendQueryParameter("article_id", articleId)
                    .appendQueryParameter("character_id", characterId)
                    .build()
                    .toString()
                onDismissCallback = onDismiss
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; when it is null, onViewCreated skips all
     * web setup.
     */
    private var binding: BizReadingFragmentPersonCardDialogBinding? = null

    /**
     * Set only by create and not saved; if it is null or empty, onViewCreated closes the dialog at
     * once.
     */
    private var url: String? = null

    private var onDismissCallback: (() -> Unit)? = null

    // 页面是否已加载
    private var pageLoaded = false
    // UrlInterceptor（需要在 addPageListener 和 removePageListener 中保持同一引用）
    private var webViewClient: UrlInterceptor? = null

    // 加载超时处理
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs 10 000 ms after loadUrl; if onPageFinished has not run by then, the dialog closes.
     */
    private val timeoutRunnable = Runnable {
        if (!pageLoaded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BizReadingFragmentPersonCardDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        // Drops the reference so the callback cannot run once the fragment is destroyed.
        onDismissCallback = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cancels a pending timeout so it cannot fire after the view is gone.
        handler.removeCallbacks(timeoutRunnable)
        binding?.let { b ->
            try {
                // 移除回调，避免已销毁的 Dialog 接收 WebView 事件
                webViewClient?.let { b.bayWebView.removePageListener(it) }
                // 先移除，再销毁
                (b.bayWebView.parent as? ViewGroup)?.removeView(b.bayWebView)
                b.bayWebView.release()
            } catch (e: Throwable) {
                // WebView 销毁时的异常安全忽略（Dialog 即将关闭）
            }
        }
        // Cleared so that a later view registers its own interceptor.
        webViewClient = null
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 取出并清空 callback，确保只触发一次；先取出再调用，防止重入。
        val callback = onDismissCallback
        onDismissCallback = null
        callback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))  // 关键：设置透明背景
            // The window behind is dimmed to 35%, while this window's own background stays
            // transparent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0.35f)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(
                requireContext(),
                ReadingResourceIds.biz_reading_color_transparent
            )
            // Status bar icons are dark in day mode and light at night.
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !ThemeUtils.isNightMode()
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding, only the tracking call runs.
        val b = binding
        if (b == null) {
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
            return
        }

        // 设置 WebView 透明背景
        try {
            b.bayWebView.view?.setBackgroundColor(Color.TRANSPARENT)
            // 同时设置 rawWebView（如果已初始化）
            b.bayWebView.rawWebView?.setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Throwable) {
            // WebView 可能尚未准备好
        }

        // 配置 WebView 页面监听
        val pageInterceptor = object : UrlInterceptor() {
            // Claims only the dismiss link; every other URL goes to the base interceptor's
            // handling.
            override fun shouldHandleUrl(url: String?): Boolean {
                // 处理 dismiss action
                return url == "reader.native.app://webview/dismiss"
            }

            override fun shouldOverrideUrl(url: String): Boolean {
                if (url == "reader.native.app://webview/dismiss") {
                    dismissAllowingStateLoss()
                    return true
                }
                return super.shouldOverrideUrl(url)
            }

            // Any load error closes the dialog; the timer is then removed in onDestroyView.
            override fun onLoadError(
                webView: WebViewWrapper?,
                errorCode: Int,
                message: String?,
                url: String?
            ) {
                // H5 加载失败，安静地关闭弹窗
                dismissAllowingStateLoss()
            }

            override fun onResourceError(
                webView: WebViewWrapper?,
                request: WebResourceRequest?,
                error: ResourceError?
            ) {
                // 主 frame 加载失败，关闭弹窗
                if (request?.isForMainFrame != false) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onPageFinished(url: String?) {
                // 页面加载成功，标记状态并取消超时
                pageLoaded = true
                handler.removeCallbacks(timeoutRunnable)
            }
        }
        // Kept in a field so that onDestroyView removes this same instance.
        webViewClient = pageInterceptor
        b.bayWebView.addPageListener(pageInterceptor)

        // 注入暗黑模式 JS 接口
        b.bayWebView.addJavascriptInterface(NightModeBridge(), "nightModeObj")

        // 加载 H5 URL，如果 URL 无效则关闭弹窗
        val currentUrl = url
        if (currentUrl.isNullOrEmpty()) {
            dismissAllowingStateLoss()
        } else {
            b.bayWebView.loadUrl(currentUrl)
            // 启动超时定时器
            handler.postDelayed(timeoutRunnable, 10000L)
        }
        // On this path the tracking call runs last, after the page load and the timer have
        // started.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /** JS 接口：提供暗黑模式状态 */
    private class NightModeBridge {
        @JavascriptInterface
        fun getIsNightMode(): Boolean {
            return ThemeUtils.isNightMode()
        }
    }

    fun showIn(fragmentManager: FragmentManager) {
        // Uses the class's simple name as the fragment tag.
        show(fragmentManager, PersonCardDialog::class.java.simpleName)
    }

    /**
     * Each tracked override calls the base class first and then reports the event to the analytics
     * tracking helper.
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
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

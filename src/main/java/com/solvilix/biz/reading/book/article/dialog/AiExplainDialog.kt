/*
 * Shows a full-screen dialog holding a web page that analyses one sentence, chosen by an id that
 * callers may set before or after the view exists. The id goes from setSentenceId, or from saved
 * state, into loadSentenceUrl, which loads the page only when the id differs from
 * loadedSentenceId. A URL interceptor on the web view turns two custom-scheme links into closing
 * the dialog and a buy callback that carries the decoded target address. The listener hears
 * onDialogShown on each onStart and onDismiss on each onStop.
 */
package com.solvilix.biz.reading.book.article.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.reading.R
import com.solvilix.biz.reading.databinding.BizReadingFragmentAiExplainDialogBinding
import interceptor.UrlInterceptor
import java.net.URLDecoder
import java.util.regex.Pattern

class AiExplainDialog : DialogFragment() {
    /**
     * Lateinit, so setSentenceId and onStart check isInitialized, because either can run before
     * onCreateView.
     */
    private lateinit var _binding: BizReadingFragmentAiExplainDialogBinding

    private var listener: AiExplainListener? = null

    /**
     * Lets bindViews attach its click and URL handlers only on its first call for this instance.
     */
    private var viewsBound = false
    private var sentenceId: String? = null
    /**
     * Holds the id last handed to the web view; loadSentenceUrl compares against it so that
     * repeated calls with the same id do not reload the page.
     */
    private var loadedSentenceId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BizReadingFragmentAiExplainDialogBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back under the same key in onViewStateRestored.
        outState.putString("sentence_id", sentenceId)
    }

    /**
     * On API 30 and above, installs an insets listener that pads the view by the status bar top
     * and returns the current inset, or 0 while no root insets exist yet; older versions read the
     * system status_bar_height dimension, or 0 if it is absent.
     */
    private fun getStatusBarHeight(context: Context, view: View): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
                insets
            }
            ViewCompat.requestApplyInsets(view)
            ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        } else {
            val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resId > 0) {
                context.resources.getDimensionPixelSize(resId)
            } else {
                0
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 处理全屏以及安全区
        if (this::_binding.isInitialized) {
            // onViewStateRestored runs after onViewCreated, so after recreation the id is first
            // known here; for an id that is already loaded, the call does nothing.
            _binding.root.setPadding(0, getStatusBarHeight(requireContext(), _binding.root), 0, 0)
            loadSentenceUrl()
        }
        // 设置宽高
        dialog?.window?.run {
            // Fills the screen with a transparent, undimmed window; status bar icons are dark
            // unless dark mode is on.
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.START)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setWindowAnimations(R.style.DialogSlideAnimation)

            WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = !ThemeUtils.isDarkMode()
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(requireContext(), R.color.biz_reading_color_transparent)
        }

        listener?.onDialogShown()
    }

    override fun onStop() {
        super.onStop()
        listener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        loadSentenceUrl()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restores only when no id has been set since, so a setSentenceId call made after
        // recreation takes precedence.
        if (sentenceId.isNullOrEmpty()) {
            sentenceId = savedInstanceState?.getString("sentence_id")
        }
    }

    fun setListener(listener: AiExplainListener?): AiExplainDialog {
        this.listener = listener
        return this
    }

    /**
     * 设置句子id
     */
    fun setSentenceId(sentenceId: String): AiExplainDialog {
        // Setting "a" twice keeps loadedSentenceId, so the page is not reloaded; switching to "b"
        // clears it, and the next load call fetches "b".
        if (this.sentenceId != sentenceId) {
            loadedSentenceId = null
        }
        this.sentenceId = sentenceId
        if (this::_binding.isInitialized) {
            loadSentenceUrl()
        }
        return this
    }

    fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, AiExplainDialog::class.java.simpleName)
    }

    private fun loadSentenceUrl() {
        val sentenceId = this.sentenceId
        // Returns without loading for a null or empty id, or for the id already shown.
        if (sentenceId.isNullOrEmpty() || sentenceId == loadedSentenceId) return

        loadedSentenceId = sentenceId
        val url = "https://web.reader.example/reading-next/app/news/sentence-analysis?is_pad=true&sentence_id=$sentenceId"
        _binding.bayWebView.loadUrl(url)
    }

    private fun bindViews() {
        if (viewsBound) return
        viewsBound = true

        // 关闭按钮
        _binding.ivClose.setOnClickListener {
            dismiss()
        }

        // A tap on the root view, outside any child that handles the tap, closes the dialog too.
        _binding.root.setOnClickListener {
            dismiss()
        }

        // Handles the dismiss and buy links coming from the web page
        _binding.bayWebView.addUrlInterceptor(object : UrlInterceptor() {
            override fun canIntercept(url: String?): Boolean = url == "reader.native.app://webview/dismiss"

            override fun shouldOverrideUrl(url: String): Boolean {
                if (url == "reader.native.app://webview/dismiss") {
                    dismiss()
                    return true
                }
                // find() picks up the first match anywhere in the URL, and group 1 takes
                // everything after "url=" to the end; for example "a%2Fb" decodes to "a/b" before
                // it goes to onBuyUrl.
                val m = getBuyUrlPattern().matcher(url)
                if (m.find()) {
                    val encodedUrl = m.group(1) ?: ""
                    listener?.onBuyUrl(URLDecoder.decode(encodedUrl, "UTF-8"))
                    return true
                }
                // Any other URL falls through to the base interceptor's handling.
                return super.shouldOverrideUrl(url)
            }
        })
    }

    /**
     * Implemented by the host to learn when the dialog is shown or stopped and which buy address
     * the page asked for.
     */
    interface AiExplainListener {
        fun onDialogShown()
        fun onBuyUrl(url: String)
        fun onDismiss()
    }

    companion object {
        /**
         * Compiled once and shared by every instance through getBuyUrlPattern.
         */
        private val buyUrlPattern: Pattern = Pattern.compile("reader.native.app://news/ai_explain/buy\\?url=(.*)")
        fun getBuyUrlPattern(): Pattern = buyUrlPattern
    }
}

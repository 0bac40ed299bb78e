package checkin

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.solvilix.biz.post.graduate.checkin.checkin.components.VModelCheckin
import component.BaseComponent

/**
 * The check-in page of a postgraduate plan, shown in a web view added to parent.
 */
class CheckinComponent(
    context: Context,
    parent: ViewGroup
) : BaseComponent<VModelCheckin>(
    context = context,
    parent = parent,
    root = WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
) {

    private val webView: WebView
        get() = getView() as WebView

    /**
     * Sets the web view up; call it once before render.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initialize() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
    }

    /**
     * Loads the check-in page of the plan.
     */
    fun render(viewModel: VModelCheckin) {
        webView.loadUrl(viewModel.checkInUrl)
    }

    override fun bindViewModel(viewModel: VModelCheckin) {
        render(viewModel)
    }

    fun destroy() {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }
}

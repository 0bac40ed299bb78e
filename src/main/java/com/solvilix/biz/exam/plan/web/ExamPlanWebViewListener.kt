/*
 * A web view listener for exam plan pages that first offers each non-null URL to the app's URL
 * router. It also adds the word-search handler to the default handler list.
 */
package com.solvilix.biz.exam.plan.web

import com.solvilix.biz.web.handler.DefaultWebViewListener
import app.base.activity.ActivityHost
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.web.handler.WebViewListener

class ExamPlanWebViewListener(host: ActivityHost?) : DefaultWebViewListener(host) {
    override fun onUrlLoading(url: String?): Boolean {
        return if (url == null) {
            super.onUrlLoading(url)
        } else {
            val isMatcher = UrlRouter.handleUrl(ui.overlay.ActivityHost(mWebViewHost.activity), url)
            // A match means the router took the URL, so returning true stops the web view from
            // loading it.
            if (isMatcher) {
                true
            } else {
                super.onUrlLoading(url)
            }
        }
    }

    override fun registerHandlers(): MutableList<Class<out WebViewListener>> {
        return super.registerHandlers().apply {
            add(WordSearchingListener::class.java)
        }
    }
}

/*
 * Extends the default listener so that each loading URL is offered to UrlRouter before the default
 * handling. It also adds PgWordSearchListener to the registered handler list.
 */
package com.solvilix.biz.post.graduate.web

import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.biz.web.handler.WebViewListener

import app.base.activity.ActivityHost

import com.solvilix.biz.common.utils.UrlRouter
import ui.overlay.ActivityHost as RenderableHost

class PostGraduateWebViewListener(host: ActivityHost?) : DefaultWebViewListener(host) {

    override fun onUrlLoading(url: String?): Boolean {
        // A null URL skips routing and goes straight to the default handling.
        val url = url ?: return super.onUrlLoading(url)
        val activity = mWebViewHost.activity
        // If the router accepts the URL, it is consumed and the default handling is skipped.
        if (UrlRouter.handleUrl(RenderableHost(activity), url)
        ) {
            return true
        }
        return super.onUrlLoading(url)
    }

    override fun registerHandlers(): MutableList<Class<out WebViewListener>> {
        return super.registerHandlers().apply {
            add(PgWordSearchListener::class.java)
        }
    }
}

package com.solvilix.biz.exam.plan.web

import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.biz.web.handler.WebViewHandler
import host.WebViewHost
import matcher.UrlMatcher
import service.ServiceManager

class ExamPlanWebViewListener(host: WebViewHost?) : DefaultWebViewListener(host) {
    /**
     * Returning true consumes the load so the WebView does not navigate; null URLs get default
     * handling.
     */
    override fun onUrlLoading(url: String?): Boolean {
        return if (url == null) {
            super.onUrlLoading(url)
        } else {
            val isMatcher = ServiceManager.getInstance()
                .getService(UrlMatcher::class.java)
                .match(mWebViewHost.activity, url)
            if (isMatcher) {
                true
            } else {
                super.onUrlLoading(url)
            }
        }
    }

    /**
     * Keeps every default handler and adds word search on top.
     */
    override fun registerHandlers(): MutableList<Class<out WebViewHandler>> {
        return super.registerHandlers().apply {
            add(WordSearchingListener::class.java)
        }
    }
}

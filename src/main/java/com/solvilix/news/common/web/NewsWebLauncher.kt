/*
 * Opens web pages through WebIntentBuilder with NewsWebViewListener attached as a class, ignoring
 * null or blank URLs.
 */
package com.solvilix.news.common.web

import android.content.Context
import com.solvilix.biz.web.WebIntentBuilder
import kotlin.jvm.JvmStatic

/**
 * 网页跳转入口
 */
object NewsWebLauncher {
    /**
     * 打开指定网页
     */
    private fun startWebPage(context: Context, url: String) {
        val builder = WebIntentBuilder(context)
            .url(url)
            .listener(NewsWebViewListener::class.java)
        context.startActivity(builder.build())
    }

    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        // Also rejects whitespace-only URLs and smart-casts url to non-null for the call below.
        if (url.isNullOrBlank()) {
            return
        }

        startWebPage(context, url)
    }
}

/*
 * Initialises the shared web view at app start, then reinitialises it through a Shield-wrapped
 * context once privacy consent is accepted.
 */
package com.solvilix.news.common.web

import android.content.Context
import app.init2.AppInitializer
import com.solvilix.lib.shield.Shield

class NewsWebInitializer : AppInitializer {
    override fun init(context: Context) {
        NewsWebService.initWebView(context)
    }

    override fun initWhenPrivacyAccepted(context: Context) {
        val wrap = Shield.wrap(context, "tbs")
        NewsWebService.reinitWebView(wrap)
    }
}

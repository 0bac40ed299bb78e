/*
 * Registers QuoteUrlHandler with UrlRouter during app initialization so quote links reach it.
 */
package com.solvilix.biz.quote

import android.content.Context
import com.solvilix.biz.common.utils.UrlRouter
import app.init2.AppInitializer

class QuoteUrlRegistrar : AppInitializer {
    override fun init(context: Context) {
        UrlRouter.register(QuoteUrlHandler())
    }
}

/*
 * Registers the daily quote helper when the app's initializers run.
 */
package com.solvilix.biz.quote

import android.content.Context
import app.init2.AppInitializer

/**
 * 每日一句模块初始化入口。
 */
class QuoteInitializer : AppInitializer {

    override fun init(context: Context) {
        DailyQuoteHelper.register()
    }
}

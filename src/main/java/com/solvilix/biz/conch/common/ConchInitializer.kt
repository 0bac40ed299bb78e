package com.solvilix.biz.conch.common

import android.content.Context
import app.init2.AppInitializer
import com.solvilix.biz.common.utils.UrlRouter

/** Conch 模块初始化器 */
class ConchInitializer : AppInitializer {

    override fun init(context: Context) {
        // 注册 Conch URL 处理器
        UrlRouter.register(ConchUrlHandler())
    }
}

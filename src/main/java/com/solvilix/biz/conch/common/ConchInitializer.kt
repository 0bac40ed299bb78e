package com.solvilix.biz.conch.common

import android.content.Context
import app.init2.AppInitializer
import com.solvilix.biz.common.utils.UrlRouter
import router.Router

/** Conch 模块初始化器 */
class ConchInitializer : AppInitializer {

    /**
     * Binds the repository to the Router, then registers the URL handler.
     */
    override fun init(context: Context) {
        // 将 PracticeRepository 绑定到 Router 实例
        PracticeRepository().bind(Router.getInstance())
        // 注册 Conch URL 处理器
        UrlRouter.register(ConchUrlHandler())
    }
}

/*
 * Refreshes the SoftBar status-bar settings in two places: once after the base class's onCreate,
 * and again whenever the status bar mode changes.
 */
package com.solvilix.biz.conch.common

import android.os.Bundle
import com.solvilix.biz.common.BizActivity

/**
 * Conch 模块 Activity 基类。
 * 创建时及状态栏模式变化时刷新 SoftBar 设置。
 */
abstract class BaseConchActivity : BizActivity() {

    private fun applyStatusBar() {
        softBar.statusBar().update()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBar()
    }

    override fun statusBarModeChange() {
        applyStatusBar()
    }
}

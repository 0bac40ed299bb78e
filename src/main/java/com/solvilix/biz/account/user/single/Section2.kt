/*
 * Lifecycle of a page area: create its view, restore state and dismiss. onShow and onDestroy
 * default to no-ops.
 */
package com.solvilix.biz.account.user.single

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/**
 * 页面区域：管理一部分 UI 的创建、展示、状态恢复。
 */
interface Section2 {

    fun onCreateView(parent: ViewGroup): View

    fun onRestoreState(bundle: Bundle?)

    fun onShow() {}

    fun onDismiss()

    fun onDestroy() {}
}

package com.solvilix.biz.account.user.single

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/**
 * 登录页中的一个区域：创建视图、恢复参数、显示与隐藏。
 */
interface Section {

    fun onCreateView(parent: ViewGroup): View

    /**
     * Runs after onCreateView with the step's arguments, which may be null.
     */
    fun onRestoreState(args: Bundle?)

    fun onShow() {}

    fun onHide() {}

    fun onDestroy() {}
}

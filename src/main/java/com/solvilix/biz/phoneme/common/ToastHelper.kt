/*
 * Shows short toasts through the application context, so callers may pass any Context; showError
 * uses the default failure message.
 */
package com.solvilix.biz.phoneme.common

import android.content.Context
import android.widget.Toast

/** 统一 Toast 展示 */
object ToastHelper {
    fun showToast(context: Context, msg: String = "请求失败") {
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun showError(context: Context) = showToast(context)
}

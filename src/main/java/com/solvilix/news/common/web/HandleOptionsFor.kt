/*
 * Runs each requested share option in list order behind a progress dialog, stops at the first
 * handler returning false, reports the outcome via finishShareFor, then clears the
 * screenshot-in-progress flag one second after dismissing the dialog.
 */
package com.solvilix.news.common.web

import android.webkit.WebView
import com.solvilix.news.common.web.NewsNativeBaseActivity.ShareWebViewDataBean
import kotlinx.coroutines.delay

/**
 * options：分享选项，当前支持如下选项：
 * - shareLink
 * - shareImg
 * - screenshot
 * - pdf
 * - copy
 * - save
 * - slice
 *
 * 按顺序逐项处理，某项失败则不再处理后续选项。
 */
internal suspend fun NewsNativeBaseActivity.handleOptionsFor(bean: ShareWebViewDataBean, view: WebView) {
    val shareList = bean.options
    // A null list returns before any dialog, result report or flag reset.
    if (shareList == null) {
        return
    }

    showProgressDialog()
    var i = 0
    for (s in shareList) {
        val shouldContinue = when(s) {
            "shareLink" -> handleShareLinkFor(bean)
            "shareImg" -> handleShareImgFor(bean)
            "screenshot" -> handleScreenShotFor(bean, view)
            "pdf" -> {
                handleCreateAndSharePdfFor()
                true
            }
            "copy" -> copyTextFor(bean)
            "save" -> saveScreenShotFor(bean)
            "slice" -> handleClipBitMapsFor(bean)
            else -> true
        }

        if (!shouldContinue)
            break

        // Counts only successful options: with three options where the second fails, i ends at 1
        // and the result code is 1; an empty list gives 0.
        i += 1
    }

    // 全部选项处理完为 0，否则为 1
    val resultCode = if (i == shareList.size) 0 else 1
    val resultMsg = ""

    finishShareFor(resultCode, resultMsg)

    dismissProgressDialog()
    delay(1000)
    // 截图和分享已完毕，修改截图状态
    setScreenshotInProgress(false)
}

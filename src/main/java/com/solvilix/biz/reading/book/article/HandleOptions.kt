/*
 * Runs the share actions named in the bean's options in order under a progress dialog and stops at
 * the first one that returns false. It then posts the result code and releases the capturing flag.
 */
package com.solvilix.biz.reading.book.article

import android.webkit.WebView
import com.solvilix.biz.reading.extensions.clearSnapshotCache
import kotlinx.coroutines.coroutineScope

/**
 * 按顺序执行 options 中的操作，任一操作失败即停止，并回调执行结果
 */
private suspend fun handleOptions(
    holder: WebViewHolder,
    shareWebViewDataBean: ShareWebViewDataBean,
    webView: WebView
) = coroutineScope {
    // Null options return null before the dialog is shown or any result is posted.
    val options = shareWebViewDataBean.options ?: return@coroutineScope null
    holder.getActivity().showProgressDialog(null, false)
    clearSnapshotCache()
    var successCount = 0
    for (option in options) {
        // Names that match no branch count as success.
        val success = when (option) {
            "screenshot" -> holder.handleScreenShot(shareWebViewDataBean, webView)
            "slice" -> holder.handleClipBitMaps(shareWebViewDataBean)
            "shareImg" -> holder.handleShareImg(shareWebViewDataBean)
            "pdf" -> {
                holder.handleCreateAndSharePdf()
                true
            }
            "upload" -> holder.handleUploadImage(shareWebViewDataBean)
            "shareLink" -> holder.handleShareLink(shareWebViewDataBean)
            "copy" -> holder.copyText(shareWebViewDataBean)
            "save" -> holder.saveScreenBitmaps(shareWebViewDataBean)
            else -> true
        }
        if (!success) {
            break
        }
        successCount++
    }
    // Code 0 only when every option succeeded, including an empty list; with three options and a
    // failure at the second, successCount is 1, giving 1.
    holder.postShareFinished(if (successCount == options.size) 0 else 1, "")
    // Capturing stays true for one second after the result is posted.
    webView.postDelayed({ holder.capturing = false }, 1000L)
    holder.getActivity().dismissProgressDialog()
}

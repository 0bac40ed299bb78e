package com.solvilix.biz.reading.book.article

import com.solvilix.biz.reading.extensions.saveSnapshotInternal

/**
 * Saves a snapshot of the web view (limit 5 MB) and returns the file path.
 */
internal fun WebViewHolder.shareImgSnapshot3(bean: ShareWebViewDataBean): String? {
    // Limit is 5 * 1024 * 1024 = 5,242,880 bytes; bean.screenBitMap must be non-null or !! throws.
    return webView.saveSnapshotInternal(targetSize = 5 * 1024 * 1024, bitmap = bean.screenBitMap!!, filter = null, isSendEmail = true).absolutePath
}

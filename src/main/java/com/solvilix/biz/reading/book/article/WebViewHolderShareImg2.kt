package com.solvilix.biz.reading.book.article

import com.solvilix.biz.reading.extensions.saveSnapshot

/**
 * Saves a snapshot of the web view (limit 10 MB) and returns the file path.
 */
internal fun WebViewHolder.shareImgSnapshot2(bean: ShareWebViewDataBean): String? {
    // Limit is 10 * 1024 * 1024 = 10,485,760 bytes; bean.screenBitMap must be non-null or !!
    // throws.
    return webView.saveSnapshot(targetSize = 10 * 1024 * 1024, bitmap = bean.screenBitMap!!, filter = null).absolutePath
}

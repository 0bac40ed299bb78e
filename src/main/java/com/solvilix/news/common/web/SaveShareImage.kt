/*
 * Saves the web view snapshot with a 5 MB cap and returns its absolute path in filePath.element; a
 * null bean.screenBitMap throws at the !!.
 */
package com.solvilix.news.common.web

import com.solvilix.biz.reading.extensions.saveSnapshot
import com.solvilix.news.common.web.NewsNativeBaseActivity.ShareWebViewDataBean
import kotlin.jvm.internal.Ref

internal fun NewsNativeBaseActivity.saveShareImage(filePath: Ref.ObjectRef<String>, bean: ShareWebViewDataBean) {
    val snapshot = webView.saveSnapshot(
        maxByteCount = 5 * 1024 * 1024,
        screenBitMap = bean.screenBitMap!!,
        bitmapTransform = null
    )

    filePath.element = snapshot.absolutePath
}

/*
 * Saves the web view snapshot with a 10 MB cap, twice the regular variant, returning its absolute
 * path through the Ref holder.
 */
package com.solvilix.news.common.web

import com.solvilix.biz.reading.extensions.saveSnapshot
import com.solvilix.news.common.web.NewsNativeBaseActivity.ShareWebViewDataBean
import kotlin.jvm.internal.Ref

internal fun NewsNativeBaseActivity.saveLargeShareImage(filePath: Ref.ObjectRef<String>, bean: ShareWebViewDataBean) {
    val snapshot = webView.saveSnapshot(
        maxByteCount = 10 * 1024 * 1024,
        screenBitMap = bean.screenBitMap!!,
        bitmapTransform = null
    )

    filePath.element = snapshot.absolutePath
}

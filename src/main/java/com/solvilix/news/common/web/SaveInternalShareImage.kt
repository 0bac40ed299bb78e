/*
 * Saves the web view snapshot through the internal variant with a 5 MB cap and returns its
 * absolute path in the caller's Ref holder; bean.screenBitMap must be non-null.
 */
package com.solvilix.news.common.web

import com.solvilix.biz.reading.extensions.saveSnapshotInternal
import com.solvilix.news.common.web.NewsNativeBaseActivity.ShareWebViewDataBean
import kotlin.jvm.internal.Ref

internal fun NewsNativeBaseActivity.saveInternalShareImage(
    filePath: Ref.ObjectRef<String>,
    bean: ShareWebViewDataBean
) {
    val snapshot = webView.saveSnapshotInternal(
        maxByteCount = 5 * 1024 * 1024,
        screenBitMap = bean.screenBitMap!!,
        bitmapTransform = null,
        true
    )

    filePath.element = snapshot.absolutePath
}

package com.solvilix.biz.app.sdk.deeplink

import android.net.Uri
import com.solvilix.biz.common.BizActivity

/**
 * Opens what a deep link points at; false leaves the link to the next handler.
 */
interface DeepLinkHandler {

    fun handle(activity: BizActivity, uri: Uri): Boolean
}

package com.solvilix.biz.app.sdk.deeplink

import android.net.Uri
import com.solvilix.biz.common.BizActivity

/**
 * Hands a deep link to the registered handlers; the first that takes it ends the search.
 */
object DeepLinkRouter {

    @JvmStatic
    fun route(activity: BizActivity, uri: Uri): Boolean {
        for (handler in DeepLinkManager.getHandlers()) {
            if (handler.handle(activity, uri)) {
                return true
            }
        }
        return false
    }
}

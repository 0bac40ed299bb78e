/*
 * Entry screen for incoming links: it passes the intent's URI to a router and opens the home
 * screen when there is no URI or the router declines it. It then hands any non-null URI to the
 * membership-success handler. Any exception thrown during these steps is silently caught.
 */
package com.solvilix.news.external

import android.net.Uri
import android.os.Bundle
import com.solvilix.biz.app.sdk.deeplink.DeepLinkRouter
import com.solvilix.biz.common.BizActivity
import config.AppConfig
import app.deeplink.MembershipSuccessDeepLinkHandler

public class DeepLinkHandlerActivity : BizActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val uri: Uri? = intent.data
            // The null check comes first so route never gets a null URI; a false return from route
            // also leads to home.
            if (uri == null || !DeepLinkRouter.route(this, uri)) {
                AppConfig.openHome(this)
            }
            // Runs after routing, whatever its result.
            if (uri != null) {
                MembershipSuccessDeepLinkHandler().handle(this, uri)
            }
        } catch (ex: Exception) {
            // failures while handling the link are ignored
        }
    }
}

/*
 * Reports a membership purchase event when a web-view container link points at a membership sale
 * success page.
 */
package app.deeplink

import android.net.Uri
import app.analytics2.EventReporter.reportEvent
import app.membership.MembershipPurchasedEvent
import com.solvilix.biz.app.sdk.deeplink.DeepLinkHandler
import com.solvilix.biz.common.BizActivity

class MembershipSuccessDeepLinkHandler : DeepLinkHandler {

  // Only observes the link; it never consumes it.
  override fun handle(activity: BizActivity, uri: Uri): Boolean {
    if (uri.isWebViewContainerUri) {
      // This never throws here, because isWebViewContainerUri already required a non-empty url
      // parameter.
      val url = requireNotNull(uri.getQueryParameter("url"))
      if (url.startsWith("https://web.app.example/reading/sale/membership/success") ||
        url.startsWith("https://web.app.example/reading/sale/big-membership/success")
      ) {
        reportEvent(MembershipPurchasedEvent())
      }
    }
    // Returning false lets other handlers still process the same link.
    return false
  }

  companion object
}

package app.deeplink

import android.content.Intent
import android.net.Uri
import app.intent2.AppIntents
import com.solvilix.biz.app.sdk.deeplink.DeepLinkHandler
import com.solvilix.biz.common.BizActivity

class NewsDeepLinkHandler : DeepLinkHandler {

  override fun handle(activity: BizActivity, uri: Uri): Boolean {
    return if (uri.isNewsUri) {
      val homeIntent = AppIntents.createLaunchIntent(activity).apply {
        // The original scheme is swapped for the app's internal one.
        putExtra("extra_web_url", uri.scheme?.let {
          // This replaces only the leading scheme text; a null scheme
          // leaves it unchanged.
          uri.toString().replaceFirst(it, "solvilix.native.app")
        } ?: uri.toString())
        // With NEW_TASK, this clears the existing task so the launch activity becomes its root.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      activity.startActivity(homeIntent)
      activity.finish()
      true
    } else {
      false
    }
  }

  companion object
}

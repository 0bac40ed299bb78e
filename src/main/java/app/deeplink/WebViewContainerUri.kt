/*
 * Recognises web-view container links that carry a non-empty url query parameter.
 */
package app.deeplink

import android.net.Uri
import android.text.TextUtils

val Uri.isWebViewContainerUri: Boolean
  get() = hasWebViewUrlParam

private val Uri.hasWebViewUrlParam: Boolean
  get() = path == "/webview_container/new" && !TextUtils.isEmpty(getQueryParameter("url"))

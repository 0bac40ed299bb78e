/*
 * Recognises links whose host is exactly "news".
 */
package app.deeplink

import android.net.Uri

val Uri.isNewsUri: Boolean
  get() = hasNewsHost

private val Uri.hasNewsHost: Boolean
  get() = host == "news"

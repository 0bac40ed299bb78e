/*
 * Suspending Controller extension that only delegates to sendDeviceInfo.
 */
package com.solvilix.biz.reading.book.article

internal suspend fun WebViewHolder.Controller.callReceiveDeviceInfoFunc() {
    sendDeviceInfo()
}

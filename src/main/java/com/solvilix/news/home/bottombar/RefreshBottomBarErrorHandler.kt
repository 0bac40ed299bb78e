/*
 * Reports a failed bottom bar refresh by printing the stack trace and logging the message, and
 * emits nothing.
 */
package com.solvilix.news.home.bottombar

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

private suspend fun FlowCollector<Boolean>.handleRefreshBottomBarError(e: Throwable) {
    // update bottomBar failed
    e.printStackTrace()
    AppLogger.e("NewsHomeBottomBarHelper", "error happen in refresh bottom bar: ${e.message}")
}

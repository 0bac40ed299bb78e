/*
 * Logs an update failure message as a warning and emits no value.
 */
package com.solvilix.news.home.bottombar

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

internal suspend fun FlowCollector<Boolean>.logUpdateError(e: Throwable) {
    AppLogger.w("NewsHomeBottomBarHelper", e.message)
}

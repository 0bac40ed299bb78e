/*
 * Logs an icon refresh failure message as an error and emits nothing to the collector.
 */
package com.solvilix.news.home.bottombar

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

internal suspend fun FlowCollector<Unit>.logRefreshIconError(e: Throwable) {
    AppLogger.e(
        "NewsHomeBottomBarHelper", "refreshIconFromCache()->" + e.message
    )
}

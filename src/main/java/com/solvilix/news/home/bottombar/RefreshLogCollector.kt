/*
 * Logs each received Boolean as whether the bottom bar needs a refresh from cache, and does
 * nothing else with it.
 */
package com.solvilix.news.home.bottombar

import kotlinx.coroutines.flow.FlowCollector
import qi.AppLogger

object RefreshLogCollector : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        AppLogger.i(
                "NewsHomeBottomBarHelper",
                "refresh bottombar from cache: is bottombar need refresh: $value"
        )
    }
}

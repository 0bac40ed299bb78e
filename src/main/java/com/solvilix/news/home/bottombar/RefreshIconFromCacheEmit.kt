/*
 * Forwards an already built total bean unchanged to the collector, without fetching or caching.
 */
package com.solvilix.news.home.bottombar

import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<HomeBottomBarTotalBean>.emitTotalBean(totalBean: HomeBottomBarTotalBean) {
    emit(totalBean)
}

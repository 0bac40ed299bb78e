/*
 * Turns a flow of total beans into a Unit flow by routing each upstream value through a map
 * collector built with the helper.
 */
package com.solvilix.news.home.bottombar

import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshIconFromCacheMapFlow(
    private val upstream: Flow<HomeBottomBarTotalBean>,
    private val helper: NewsHomeBottomBarBaseHelper
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(RefreshIconFromCacheMapCollector(collector, helper))
    }
}

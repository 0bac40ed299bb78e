/*
 * Wraps an upstream flow of total beans so that each value passes through the tab config collector
 * before it reaches the downstream collector. The element type stays the same.
 */
package com.solvilix.news.home.bottombar

import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateTabConfigFlow(
    private val upstream: Flow<HomeBottomBarTotalBean>,
    private val helper: NewsHomeBottomBarBaseHelper
) : Flow<HomeBottomBarTotalBean> {
    override suspend fun collect(collector: FlowCollector<HomeBottomBarTotalBean>) {
        upstream.collect(UpdateTabConfigCollector(collector, helper))
    }
}

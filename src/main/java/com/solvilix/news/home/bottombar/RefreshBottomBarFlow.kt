/*
 * A flow that passes each upstream value through RefreshBottomBarCollector, so its collectors
 * receive the cache-load result instead of the upstream Boolean.
 */
package com.solvilix.news.home.bottombar

import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * @param bean 数据
 * @param isNightMode 是否是 night 模式
 * @param isFromServer 是否从 server 刷新
 */
private class RefreshBottomBarFlow(
    private val upstream: Flow<Boolean>,
    private val helper: NewsHomeBottomBarBaseHelper,
    private val isNightMode: Boolean,
    private val isFromServer: Boolean,
    private val bean: HomeBottomBarTotalBean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val bottomBarCollector = RefreshBottomBarCollector(
            collector,
            helper,
            isNightMode,
            isFromServer,
            bean,
        )
        // A new collector is built for each collect call, so each collection forwards to its own
        // downstream, and nothing runs until upstream emits.
        upstream.collect(bottomBarCollector)
    }

}

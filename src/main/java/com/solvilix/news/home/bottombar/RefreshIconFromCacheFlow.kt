package com.solvilix.news.home.bottombar

import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * 从缓存中刷新 icon
 * @param helper helper
 * @param scope scope
 * @param isNightMode 是否是 night 模式
 * @param isFromServer 是否从 server 刷新
 */
private class RefreshIconFromCacheFlow(
    private val upstream: Flow<HomeBottomBarTotalBean>,
    private val helper: NewsHomeBottomBarBaseHelper,
    private val scope: CoroutineScope,
    private val isNightMode: Boolean,
    private val isFromServer: Boolean
) : Flow<HomeBottomBarTotalBean> {
    /**
     * Each collect builds a collector bound to this collector and the fixed night and server
     * flags, then subscribes upstream anew.
     */
    override suspend fun collect(collector: FlowCollector<HomeBottomBarTotalBean>) {
        val refreshIconCollector = RefreshIconFromCacheCollector(
            collector,
            helper,
            scope,
            isNightMode,
            isFromServer
        )
        upstream.collect(refreshIconCollector)
    }
}

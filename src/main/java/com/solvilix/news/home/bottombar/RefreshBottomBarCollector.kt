/*
 * Turns each upstream Boolean into a bottom bar reload from cache: the incoming value is ignored,
 * loadBottomBarFromCache runs with the helper's top and bottom dividing lines, the stored night
 * and server flags and the bean, and its result is emitted downstream.
 */
package com.solvilix.news.home.bottombar

import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

/**
 * @param bean 数据
 * @param isNightMode 是否是 night 模式
 * @param isFromServer 是否从 server 刷新
 */
internal class RefreshBottomBarCollector(
    private val downstream: FlowCollector<Boolean>,
    private val helper: NewsHomeBottomBarBaseHelper,
    private val isNightMode: Boolean,
    private val isFromServer: Boolean,
    private val bean: HomeBottomBarTotalBean
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        AppLogger.i("NewsHomeBottomBarHelper", "start refresh icon from cache")
        val ret = helper.loadBottomBarFromCache(
            helper.getTopDividingLine(),
            helper.getBottomDividingLine(),
            isNightMode,
            isFromServer,
            bean
        )
        downstream.emit(ret)
    }
}

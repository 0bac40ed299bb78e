/*
 * Calls cacheIcon for each tab config of an emitted total bean, then forwards that bean downstream
 * unchanged.
 */
package com.solvilix.news.home.bottombar

import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateTabConfigCollector(
    private val downstream: FlowCollector<HomeBottomBarTotalBean>,
    private val helper: NewsHomeBottomBarBaseHelper
) : FlowCollector<HomeBottomBarTotalBean> {
    override suspend fun emit(value: HomeBottomBarTotalBean) {
        for (bean in value.tabConfigs) {
            helper.cacheIcon(bean)
        }
        // Downstream runs only after every cacheIcon call has returned.
        downstream.emit(value)
    }
}

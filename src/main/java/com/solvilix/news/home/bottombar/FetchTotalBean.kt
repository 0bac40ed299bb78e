/*
 * Emits one bottom bar total bean, fetched from the read API service, into the flow collector.
 */
package com.solvilix.news.home.bottombar

import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<HomeBottomBarTotalBean>.fetchTotal() {
    emit(ReadV3ApiService.instance().totalBean())
}

/*
 * A Boolean flow that wraps each collector in a DownloadIconFlowMapperCollector, so each
 * ResponseBody from upstream becomes one success flag.
 */
package com.solvilix.news.home.bottombar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

/**
 * 判断图标是否下载成功
 */
class DownloadIconFlowMapper(
    private val upstream: Flow<ResponseBody>,
    private val iconName: String,
    private val iconUrl: String
) : Flow<Boolean> {

    /**
     * Every collect call collects upstream again.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            DownloadIconFlowMapperCollector(
                collector,
                iconName,
                iconUrl
            )
        )
    }
}

/*
 * Wraps a Flow of beans so that collecting it collects upstream through an
 * IconUpdateInfoCollector, turning each bean into one IconUpdateInfo; its output type matches what
 * DownloadResultFlow takes as upstream.
 */
package com.solvilix.news.home.bottombar

import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import com.solvilix.news.home.bottombar.NewsHomeBottomBarBaseHelper.IconUpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IconUpdateInfoFlow(
    private val upstream: Flow<HomeBottomBarTotalBean>,
    private val scope: CoroutineScope,
    private val helper: NewsHomeBottomBarBaseHelper
) :
    Flow<IconUpdateInfo> {

    override suspend fun collect(collector: FlowCollector<IconUpdateInfo>) {
        upstream.collect(IconUpdateInfoCollector(collector, scope, helper))
    }

}

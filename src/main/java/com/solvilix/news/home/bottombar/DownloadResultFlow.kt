/*
 * Adapts a Flow of IconUpdateInfo into a Flow of Boolean: collecting it collects upstream through
 * a fresh DownloadResultCollector, so downloads run lazily, in the collecting coroutine, once per
 * collection.
 */
package com.solvilix.news.home.bottombar

import com.solvilix.news.home.bottombar.NewsHomeBottomBarBaseHelper.IconUpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadResultFlow constructor(
    private val upstream: Flow<IconUpdateInfo>,
    private val helper: NewsHomeBottomBarBaseHelper,
    private val scope: CoroutineScope
) :
    Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            DownloadResultCollector(
                collector,
                helper,
                scope
            )
        )
    }

}

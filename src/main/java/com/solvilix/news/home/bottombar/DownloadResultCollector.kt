/*
 * Receives each IconUpdateInfo, downloads its listed icon files through the helper when there are
 * any, logs the success and failure counts, and forwards one Boolean downstream for each input.
 */
package com.solvilix.news.home.bottombar

import com.solvilix.news.home.bottombar.NewsHomeBottomBarBaseHelper.IconUpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import java.util.Locale

internal class DownloadResultCollector(
    private val downstream: FlowCollector<Boolean>,
    private val helper: NewsHomeBottomBarBaseHelper,
    private val scope: CoroutineScope
) :
    FlowCollector<IconUpdateInfo> {

    override suspend fun emit(value: IconUpdateInfo) {
        var emitValue: Boolean
        val data = value
        // A new SupervisorJob is created for each emission and handed to downloadFiles.
        val supervisorJob = SupervisorJob()
        // With nothing to download, the result depends only on the upstream flag.
        if (data.needUpdateIconList.isEmpty()) {
            emitValue = data.isNeedUpdate
        } else {
            val results = helper.downloadFiles(scope, data, supervisorJob)
            val total = results.size
            var success = 0
            for (r in results) {
                if (r) {
                    success++
                }
            }
            val fail = total - success
            val text = String.format(Locale.getDefault(),
                "download count: success $success, fail $fail, all $total")
            AppLogger.i("NewsHomeBottomBarHelper", text)
            // True if at least one download succeeded or the data was already marked as needing an
            // update; e.g. 3 results with 2 true gives success 2, fail 1, and emits true.
            emitValue = (success > 0) || data.isNeedUpdate
        }

        downstream.emit(emitValue)
    }

}

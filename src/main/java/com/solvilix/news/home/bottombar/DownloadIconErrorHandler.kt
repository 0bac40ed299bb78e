/*
 * Reports a failed icon download: it prints the stack trace, logs the icon name, URL and exception
 * message, then emits false to the collector.
 */
package com.solvilix.news.home.bottombar

import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import qi.AppLogger

/**
 * 下载图标失败
 */
class DownloadIconErrorHandler(private val iconName: String, private val iconUrl: String) {

    suspend fun handle(collector: FlowCollector<Boolean>, e: Throwable) {
        e.printStackTrace()
        AppLogger.e(
                "NewsHomeBottomBarHelper",
                String.format(
                        Locale.getDefault(),
                        "file download failed with IO error. iconName: %s, iconUrl: %s, msg: %s", iconName,
                        iconUrl, e.message
                )
        )
        flowOf(false)
        // Emitting false lets the caller see the failure as a normal result rather than as an
        // exception.
        collector.emit(false)
    }
}

/*
 * Saves each downloaded response body through IconCache and emits true only when a file is
 * returned and exists on disk. Otherwise it logs the failure and emits false.
 */
package com.solvilix.news.home.bottombar

import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import qi.AppLogger

/**
 * 判断图标是否下载成功
 */
class DownloadIconFlowMapperCollector(
        private val collector: FlowCollector<Boolean>,
        private val iconName: String,
        private val iconUrl: String
) : FlowCollector<ResponseBody> {

    override suspend fun emit(value: ResponseBody) {
        // There are three outcomes: a returned file that exists gives true, a returned file that
        // is missing gives false, and a null result gives false. Both failure cases log the same
        // message.
        val success = IconCache.saveStream(iconName, value.byteStream())?.let {
            if (it.exists()) {
                AppLogger.i(
                        "NewsHomeBottomBarHelper",
                        String.format(
                                Locale.getDefault(),
                                "file download success. iconName: %s, iconUrl: %s", iconName, iconUrl
                        )
                )
                true
            } else {
                AppLogger.e(
                        "NewsHomeBottomBarHelper",
                        String.format(
                                Locale.getDefault(),
                                "file download failed with IO error. iconName: %s, iconUrl: %s", iconName,
                                iconUrl
                        )
                )
                false
            }
        } ?: run {
            AppLogger.e(
                    "NewsHomeBottomBarHelper",
                    String.format(
                            Locale.getDefault(),
                            "file download failed with IO error. iconName: %s, iconUrl: %s", iconName,
                            iconUrl
                    )
            )
            false
        }
        // Exactly one flag is emitted per body, after the save attempt has finished.
        collector.emit(success)
    }
}

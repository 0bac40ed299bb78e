/*
 * Turns each HomeBottomBarTotalBean into an IconUpdateInfo. It compares the bean with
 * BottomBarCache to get a dirty flag, starts tab icon removal on the IO dispatcher when dirty,
 * asks the helper for the files to update, and emits the flag and files downstream.
 */
package com.solvilix.news.home.bottombar

import android.util.Pair
import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import com.solvilix.news.home.bottombar.NewsHomeBottomBarBaseHelper.IconUpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.AppLogger

internal class IconUpdateInfoCollector(
    private val downstream: FlowCollector<IconUpdateInfo>,
    private val scope: CoroutineScope,
    private val helper: NewsHomeBottomBarBaseHelper
) :
    FlowCollector<HomeBottomBarTotalBean> {

    override suspend fun emit(value: HomeBottomBarTotalBean) {
        val bean = value
        val isDirty = !BottomBarCache.isSameAsCache(bean, BottomBarCache.getCache())
        AppLogger.i("NewsHomeBottomBarHelper", "fetch remove tab icon done, isModelDirty: $isDirty")
        if (isDirty) {
            // Removal is launched in the given scope and not awaited, so the emit below can run
            // before or during it.
            scope.launch(Dispatchers.IO) {
                removeTabIcons(bean)
            }
        }
        // Each pair is logged as name first, then url.
        val updateFiles: List<Pair<String, String>> = helper.getNeedUpdateFiles(bean)
        AppLogger.i("NewsHomeBottomBarHelper", "need update file size: ${updateFiles.size}")
        for (f in updateFiles) {
            AppLogger.i("NewsHomeBottomBarHelper", "name: ${f.first}, url: ${f.second}")
        }

        downstream.emit(
            NewsHomeBottomBarBaseHelper.IconUpdateInfo(
                isDirty,
                updateFiles
            )
        )
    }

}

/*
 * Starts an icon refresh for one bottom bar item in a new coroutine and returns its Boolean result
 * as a deferred.
 */
package com.solvilix.news.home.bottombar

import com.solvilix.news.home.bean.HomeBottomBarIconBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref
import logging.AppLogger

internal fun CoroutineScope.refreshIconAsync(
    supervisorJob: Job,
    helper: NewsHomeBottomBarBaseHelper,
    itemBean: Ref.ObjectRef<HomeBottomBarIconBean?>,
    item: NewsHomeBottomBarBaseHelper.Item,
    isNightMode: Boolean,
    isFromServer: Boolean
): Deferred<Boolean> {
    AppLogger.d("NewsHomeBottomBarHelper", "async")
    // Passing supervisorJob as the context makes that job the parent of this coroutine, and the
    // reference's element is read only when the block runs.
    return async(supervisorJob) {
        helper.refreshIcon(itemBean.element, item, isNightMode, isFromServer)
    }
}

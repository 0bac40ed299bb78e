/*
 * Marks the helper as loaded and ready on each emitted value and ignores the Boolean itself.
 */
package com.solvilix.news.home.bottombar

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateLoadedCollector(private val helper: NewsHomeBottomBarBaseHelper) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        helper.isLoaded = true
        helper.ready = true
    }
}

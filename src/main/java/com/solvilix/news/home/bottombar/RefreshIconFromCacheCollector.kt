/*
 * For each item, takes the first tab config whose position equals the item's index, stores it as
 * the item's iconBean and loads its icons through refreshIconFromCacheItem, then emits the same
 * bean downstream.
 */
package com.solvilix.news.home.bottombar

import com.solvilix.news.home.bean.HomeBottomBarIconBean
import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

private class RefreshIconFromCacheCollector(
    private val downstream: FlowCollector<HomeBottomBarTotalBean>,
    private val helper: NewsHomeBottomBarBaseHelper,
    private val scope: CoroutineScope,
    private val isNightMode: Boolean,
    private val isFromServer: Boolean
) : FlowCollector<HomeBottomBarTotalBean> {
    override suspend fun emit(value: HomeBottomBarTotalBean) {
        val data = value

        for (item in helper.items) {
            // 找到 bottomIcon 的 icon
            val tabIcon = Ref.ObjectRef<HomeBottomBarIconBean>()
            for (icon in data.tabConfigs) {
                // The break keeps the first match: with positions [1, 2, 2] an item of index 2
                // gets the second entry, and an item with no match keeps its old iconBean.
                if (icon.position == item.index) {
                    tabIcon.element = icon
                    // 同步 server 最新的数据
                    item.iconBean = icon
                    break
                }
            }

            // 加载图标
            if (tabIcon.element != null) {
                // coroutineScope waits for its async child, so items load one after another and
                // the downstream emit happens only after every load has ended.
                coroutineScope {
                    async {
                        refreshIconFromCacheItem(
                            scope,
                            helper,
                            tabIcon,
                            item,
                            isNightMode,
                            isFromServer
                        )
                    }
                }
            }
        }

        downstream.emit(data)

    }
}

/*
 * Saves a total bean that came from the server into the bottom bar cache.
 */
package com.solvilix.news.home.bottombar

import com.solvilix.news.home.bean.HomeBottomBarTotalBean

internal fun saveServerBean(serverBean: HomeBottomBarTotalBean) {
    BottomBarCache.save(serverBean)
}

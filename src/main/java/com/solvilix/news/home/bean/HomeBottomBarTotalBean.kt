/*
 * Pairs one bottom bar config with the icon configs for its tabs.
 */
package com.solvilix.news.home.bean

import androidx.annotation.Keep

@Keep
data class HomeBottomBarTotalBean(
    val barConfig: HomeBottomBarBean,
    val tabConfigs: List<HomeBottomBarIconBean>
)

/*
 * Describes one bottom bar tab: icon names and URLs for active and inactive states in day and
 * night modes, plus type, size, link, label, position and an optional subscript badge.
 */
package com.solvilix.news.home.bean

import androidx.annotation.Keep

/**
 * link and subscriptName are the only nullable fields.
 */
@Keep
public data class HomeBottomBarIconBean(
    val activeNightIconName: String,

    val activeNightIconUrl: String,

    val activeNormalIconName: String,

    val activeNormalIconUrl: String,

    val inactiveNightIconName: String,

    val inactiveNightIconUrl: String,

    val inactiveNormalIconName: String,

    val inactiveNormalIconUrl: String,

    val iconType: Int = 0,
    val iconSize: Int = 0,
    val link: String?,
    val name: String,
    val position: Int,
    val displaySubscript: Boolean = false,   // 是否展示角标
    val subscriptName:String? // 角标名称
)

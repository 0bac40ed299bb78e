/*
 * Describes bottom bar styling for day and night modes, each with a background type, image name or
 * URL, background color and dividing line color.
 */
package com.solvilix.news.home.bean

import androidx.annotation.Keep

/**
 * Only the day background type has a default; night type and both divider colors must be supplied.
 */
@Keep
public data class HomeBottomBarBean(
    val normalBackgroundType: Int = 1,
    val normalBackgroundName: String?, // 图片资源名称
    val normalBackgroundUrl: String?,  // 图片地址
    val normalBackgroundColor: String?,  // 日间背景色
    val normalDividingLineColor: String, // 日间分割线色
    val nightBackgroundType: Int,
    val nightBackgroundName: String?,  // 图片资源名称
    val nightBackgroundUrl: String?,  // 图片地址
    val nightBackgroundColor: String?,  // 夜间背景色
    val nightDividingLineColor: String  // 夜间分割线色
)

/*
 * Holds the icon and text resource ids of a rights row plus whether it is highlighted.
 */
package com.solvilix.biz.reading.utils

internal data class UserRightsData(
    val iconRes: Int,
    val textRes: Int,
    var highlight: Boolean? = false
)

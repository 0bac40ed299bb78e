/*
 * Holds a single text value, des, for a banner component.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.banner

import androidx.annotation.Keep

@Keep
data class VModelBanner(
    val des: String,
)

/*
 * Holds one optional button subscript string for a home upgrade hint.
 */
package com.solvilix.news.home.bean

import androidx.annotation.Keep

@Keep
public data class HomeBigMemberUpgradeHintBean(
    val buttonSubscript: String?
)

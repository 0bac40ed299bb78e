/*
 * Module title and redirect link; descriptions may be null rather than empty.
 */
package com.solvilix.news.home.reading.tab.model

import androidx.annotation.Keep

@Keep
data class ModuleInfo(
    val title: String,
    val redirectUrl: String,
    val descriptions: List<String>?
)

/*
 * Pairs required cn and en strings with a required label string.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class TemplateSentence(
    val cn: String,
    val en: String,
    val label: String
)

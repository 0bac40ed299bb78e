/*
 * An open ISpan that carries plain text, so subclasses can extend it.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow.model

import androidx.annotation.Keep

@Keep
open class HollowTextSpan(
    val text: String
) : ISpan

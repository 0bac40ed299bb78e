/*
 * Describes one token: start and end offsets, punctuation and stem flags, split and highlight
 * types; only text is mutable.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
data class Token(val start: Int,
                 val end: Int,
                 val isPunc: Boolean,
                 val isStem: Boolean,
                 val splitType: Int,
                 val splitTypeStr: String,
                 var text: String,
                 val highlightType: Int)

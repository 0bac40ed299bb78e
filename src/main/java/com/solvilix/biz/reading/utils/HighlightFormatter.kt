package com.solvilix.biz.reading.utils

import android.graphics.Typeface
import com.solvilix.biz.common.utils.DefinitionBuilder

object HighlightFormatter {
    /**
     * Only the first <b>…</b> pair is styled, 1.14x and bold, with tags removed. Null or empty
     * returns null.
     */
    fun formatBoldHighlight(text: String?): CharSequence? {
        if (text.isNullOrEmpty()) {
            return null
        }
        val t0 = "<b>"
        val t1 = "</b>"
        // Tag lengths of "<b>" and "</b>".
        var l = 3
        var r = 4
        var ret: CharSequence? = text

        var i1 = text.indexOf(t0)
        var i2 = text.indexOf(t1)
        if (i1 >= 0 && i2 >= 0) {
            ret = DefinitionBuilder(text.substring(0, i1))
                .append(text.substring(i1 + l, i2))
                .relativeSize(1.14f)
                .style(Typeface.BOLD)
                .append(text.substring(i2 + r))
                .build()
        }
        return ret
    }
}

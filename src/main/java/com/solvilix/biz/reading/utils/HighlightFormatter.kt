/*
 * Turns the first <b>…</b> pair in a string into text rendered bold at 1.14x size, dropping the
 * tags.
 */
package com.solvilix.biz.reading.utils

import android.graphics.Typeface
import com.solvilix.biz.common.utils.DefinitionBuilder

object HighlightFormatter {
    fun formatBoldHighlight(text: String?): CharSequence? {
        if (text.isNullOrEmpty()) {
            return null
        }
        val openTag = "<b>"
        val closeTag = "</b>"
        // l and r are the lengths of the opening and closing tags, used to skip past them.
        var l = 3
        var r = 4
        var ret: CharSequence? = text

        var openIndex = text.indexOf(openTag)
        var closeIndex = text.indexOf(closeTag)
        // Only the first pair is styled; example: "a<b>bc</b>d" yields "a", then bold enlarged
        // "bc", then "d". Text without both tags is returned unchanged.
        if (openIndex >= 0 && closeIndex >= 0) {
            ret = DefinitionBuilder(text.substring(0, openIndex))
                .append(text.substring(openIndex + l, closeIndex))
                .relativeSize(1.14f)
                .style(Typeface.BOLD)
                .append(text.substring(closeIndex + r))
                .build()
        }
        return ret
    }
}

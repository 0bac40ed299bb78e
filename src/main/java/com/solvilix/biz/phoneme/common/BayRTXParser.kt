/*
 * Turns text that holds colour-tagged spans into a SpannableString, or strips the tags to plain
 * text. Both paths share one regex: group 1 is the hex colour and group 2 is the inner text.
 */
package com.solvilix.biz.phoneme.common

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Bay RTX parser: converts <bay-rtx style="color:#rrggbb">...</bay-rtx> to Spannable.
 */
object BayRTXParser {

    /**
     * Only six-digit hex colours match. A tag with any other style, or with no closing tag, stays
     * as literal text. The lazy match with DOT_MATCHES_ALL lets inner text span lines but ends at
     * the first closing tag.
     */
    private val RTX_PATTERN = Regex(
        """<bay-rtx\s+style\s*=\s*"color:\s*(#[0-9A-Fa-f]{6})\s*"\s*>(.*?)</bay-rtx>""",
        RegexOption.DOT_MATCHES_ALL
    )

    /** Parse Bay RTX to Spannable with color from tag. */
    fun toSpannable(text: String, defaultColor: Int = Color.BLACK): SpannableString {
        val matches = RTX_PATTERN.findAll(text).toList()
        if (matches.isEmpty()) return SpannableString(text)

        // The output is rebuilt without the tags, so span offsets are recorded against sb, not the
        // input. For example, a tagged "bc" after "a" yields "abc" with a span from 1 to 3.
        val sb = StringBuilder()
        val spanPositions = mutableListOf<Triple<Int, Int, Int>>()
        var lastEnd = 0

        for (match in matches) {
            if (match.range.first > lastEnd) sb.append(text, lastEnd, match.range.first)
            val colorStr = match.groupValues[1]
            val innerText = match.groupValues[2]
            val start = sb.length
            sb.append(innerText)
            // "#rrggbb" -> opaque ARGB
            spanPositions.add(Triple(start, sb.length, colorStr.substring(1).toInt(16) or 0xFF000000.toInt()))
            lastEnd = match.range.last + 1
        }
        if (lastEnd < text.length) sb.append(text, lastEnd, text.length)

        return SpannableString(sb.toString()).apply {
            spanPositions.forEach { (s, e, c) -> setSpan(ForegroundColorSpan(c), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
    }

    /** Strip Bay RTX tags and keep inner text. */
    fun stripTags(text: String): String = RTX_PATTERN.replace(text) { it.groupValues[2] }
}

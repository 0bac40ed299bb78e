/*
 * Builds a styled Spannable from text with brace markers. The text between matches is copied as
 * is, and each brace body is appended without its braces and given colour and typeface spans.
 */
package com.solvilix.biz.conch.common

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan

/** 解析 {} 括号语法，括号内内容去掉括号后以高亮颜色和 medium 字体显示 */
object BraceSpanFormatter {

    /**
     * The match is non-greedy, so "{a}{b}" gives two separate matches. An unclosed "{" never
     * matches and stays in the output as literal text.
     */
    private val BRACE_REGEX = Regex("""\{(.*?)\}""")

    /**
     * 将带 {} 标记的文本解析为 CharSequence，{} 内的内容渲染为 #5983F0 + sans-serif-medium。
     * 不含 {} 的文本内容不变。
     */
    fun highlightBraces(text: CharSequence): CharSequence {
        val str = text.toString()
        val builder = SpannableStringBuilder()
        var lastEnd = 0
        // For "x{ab}y", the only match spans indexes 1..4. "x" is copied, "ab" is styled at
        // builder positions 1..3, lastEnd becomes 5, and the tail step appends "y".
        for (match in BRACE_REGEX.findAll(str)) {
            if (match.range.first > lastEnd) {
                builder.append(str.substring(lastEnd, match.range.first))
            }
            val spanStart = builder.length
            builder.append(match.groupValues[1])
            builder.setSpan(
                ForegroundColorSpan(0xFF5983F0.toInt()),
                spanStart,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                TypefaceSpan("sans-serif-medium"),
                spanStart,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            lastEnd = match.range.last + 1
        }
        // This appends the text after the last match. If there are no matches it appends the whole
        // string, because lastEnd is still 0.
        if (lastEnd < str.length) {
            builder.append(str.substring(lastEnd))
        }
        return builder
    }
}

/*
 * Turns a SentenceBreakdownBean into two views of one analysis: explanation cards and text
 * segments that cover the original sentence in order. buildCards puts the stem first, then one
 * card per patch ordered by start. buildSegments walks the sorted, in-range patches with a cursor.
 * It emits each patch's text as a tagged segment and passes the gaps between patches to
 * appendSegment, which adds them as stem segments. The two methods keep no shared state and can be
 * called in any order.
 */
package com.solvilix.biz.reading.texas.difficult

import androidx.annotation.ColorRes
import com.solvilix.biz.reading.model.api.SentenceBreakdownBean
import reading.breakdown.ReadingBreakdownLabels

/**
 * 长难句拆解数据解析器
 *
 * 将后端返回的原始数据解析为可渲染的中间模型。
 */
object SentenceBreakdownParser {

    data class Card(
        val label: String,
        @ColorRes val labelColorRes: Int,
        val fragment: String,
        val explanation: String
    )

    /** 原文片段，带有语法成分标签 */
    data class Segment(
        val text: String,
        val isStem: Boolean,
        val group: Int,
        val tag: Int,
        val label: String
    )

    /**
     * The stem card is added only when the stem content is non-blank, and it takes its label and
     * colour from group 0 and tag 0. Its explanation joins a 句型 line and the stem explanation with
     * a newline, dropping whichever is blank.
     */
    fun buildCards(bean: SentenceBreakdownBean): List<Card> {
        val result = mutableListOf<Card>()
        bean.stem.takeIf { !it?.content.isNullOrBlank() }?.let { stem ->
            result.add(
                Card(
                    label = ReadingBreakdownLabels.formatLabel(0, 0),
                    labelColorRes = ReadingBreakdownLabels.getColorForType(0),
                    fragment = stem.content ?: "",
                    explanation = listOfNotNull(
                        stem.pattern?.takeIf { it.isNotBlank() }?.let { "句型：$it" },
                        stem.explanation?.takeIf { it.isNotBlank() }
                    ).joinToString(separator = "\n")
                )
            )
        }

        /**
         * Patches are not range-checked here, so every patch gets a card, including overlapping or
         * out-of-range ones.
         */
        val patches = bean.patches.orEmpty().sortedBy { it.start }
        patches.forEach { patch ->
            result.add(
                Card(
                    label = ReadingBreakdownLabels.formatLabel(patch.group, patch.tag),
                    labelColorRes = ReadingBreakdownLabels.getColorForType(patch.group),
                    fragment = patch.content ?: "",
                    explanation = patch.explanation ?: ""
                )
            )
        }

        return result
    }

    /**
     * 将补丁按位置排序并切分原句，拼出完整的 Segment 列表。
     */
    fun buildSegments(bean: SentenceBreakdownBean): List<Segment> {
        // Without original text there is nothing to cut, so the result is empty.
        val source = bean.originalText ?: return emptyList()

        // Start and end must lie inside the text, with start not after end; for a 10-character
        // sentence, a patch 4..12 is dropped.
        val validPatches = bean.patches.orEmpty()
            .filter { it.start in 0..source.length && it.start <= it.end && it.end <= source.length }
            .sortedBy { it.start }

        val result = mutableListOf<Segment>()
        var cursor = 0

        for (patch in validPatches) {
            // A patch that starts before the cursor overlaps an earlier kept patch and is skipped;
            // with patches 0..5 and 3..8, only 0..5 is kept.
            if (patch.start < cursor) continue
            if (patch.start > cursor) {
                appendSegment(result, source.substring(cursor, patch.start))
            }

            val patchText = source.substring(patch.start, patch.end)
            // A blank patch emits nothing but still moves the cursor, so its whitespace is
            // swallowed.
            if (patchText.isNotBlank()) {
                result.add(
                    Segment(
                        text = patchText,
                        isStem = false,
                        group = patch.group,
                        tag = patch.tag,
                        label = ReadingBreakdownLabels.getClauseName(patch.tag)
                    )
                )
            }

            cursor = patch.end
        }

        // Text after the last patch becomes a trailing stem segment.
        if (cursor < source.length) {
            appendSegment(result, source.substring(cursor))
        }

        return result
    }

    /**
     * 追加非补丁片段到结果列表。
     * 空白片段跳过；不含字母或数字的片段并入上一个片段。
     */
    private fun appendSegment(list: MutableList<Segment>, text: String) {
        if (text.isBlank()) return

        // Substance means at least one letter or digit: ", " has none, while ", but" has some.
        val hasSubstance = text.trim().any { ch -> ch.isLetterOrDigit() }

        // 标点等无实际内容的片段合并到上一个片段
        if (!hasSubstance && list.isNotEmpty()) {
            // The punctuation, with trailing whitespace trimmed, is appended to whatever segment
            // came before, even a tagged patch; when the list is empty, it falls through and
            // becomes its own stem segment.
            val last = list.removeAt(list.size - 1)
            list.add(last.copy(text = last.text + text.trimEnd()))
            return
        }

        list.add(
            Segment(
                text = text,
                isStem = true,
                group = 0,
                tag = 0,
                label = ReadingBreakdownLabels.getRoleName(0)
            )
        )
    }
}

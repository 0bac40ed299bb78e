package com.solvilix.biz.conch.common

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.solvilix.biz.conch.R

/**
 * One of the four parts of a day's task (vocabulary, article, sentences, test) as its index page
 * and card show it: heading, name, logo, the next button's text and the page's background colours.
 */
data class CoursePart(
    val title: String,
    val name: String,
    @DrawableRes val logoRes: Int,
    val nextText: String,
    @ColorInt val startColor: Int,
    @ColorInt val endColor: Int,
) {
    /** A part whose two colours are the same is drawn in one colour, not as a gradient. */
    val isSingleColor: Boolean get() = startColor == endColor
}

/** The part lists of the course levels, in the order the index page routes them (0..3). */
object CourseParts {
    private val vocabulary = CoursePart("Part 1", "词汇", R.drawable.conch_part_logo_vocabulary, "开始学词汇", 0xFF3F8EFC.toInt(), 0xFF6FB1FF.toInt())
    private val article = CoursePart("Part 2", "文章", R.drawable.conch_part_logo_article, "开始读文章", 0xFF2BB673.toInt(), 0xFF5CD69A.toInt())
    private val sentence = CoursePart("Part 3", "句子", R.drawable.conch_part_logo_sentence, "开始练句子", 0xFFF5A623.toInt(), 0xFFF5A623.toInt())
    private val test = CoursePart("Part 4", "测试", R.drawable.conch_part_logo_test, "开始测试", 0xFF8E6CEF.toInt(), 0xFFB49BFF.toInt())

    fun defaultParts(): List<CoursePart> = listOf(vocabulary, article, sentence, test)

    /** The high level reads the article first, then learns its vocabulary. */
    fun highLevelParts(): List<CoursePart> =
        listOf(article.copy(title = "Part 1"), vocabulary.copy(title = "Part 2"), sentence, test)
}

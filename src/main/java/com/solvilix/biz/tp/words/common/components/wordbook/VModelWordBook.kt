package com.solvilix.biz.tp.words.common.components.wordbook

/**
 * What the word book card shows: cover, name, progress, the day the book will be finished, and
 * the background and text colour of that day's label.
 */
data class VModelWordBook(
    val coverUrl: String,
    val name: String,
    val finishedWordCount: Int,
    val totalWordCount: Int,
    val finishDate: String,
    val timeDrawableRes: Int,
    val timeTextColorRes: Int
)

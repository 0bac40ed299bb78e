/*
 * Feedback choices, each pairing a numeric code with its display label.
 */
package com.solvilix.news.home.reading.tab.model

/**
 * Codes run 1 to 6 but are not declared in that order, so an entry's ordinal does not match its
 * type.
 */
enum class FeedbackType(val type: Int, val desc: String) {
    UNFINISHED(1, "部分阅读"),
    FINISHED(2, "已读完"),
    Uninterested(5, "不感兴趣"),
    TooLongInLength(4, "篇幅过长"),
    DifficultyNotSuitable(3, "难度不合适"),
    ContraryToExpectation(6, "与期望不符")
}

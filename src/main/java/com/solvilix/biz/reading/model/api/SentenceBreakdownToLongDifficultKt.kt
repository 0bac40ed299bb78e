package com.solvilix.biz.reading.model.api

import java.util.ArrayList

//将接口返回的拆解原相BEAN 转成前端可用于展示和操作的原相对象
fun SentenceBreakdownBean.toLongDifficultSentenceItem(): LongDifficultSentenceItemBean {
    // Starts with no tip text, a fresh mutable tip list and no tokens.
    val long = LongDifficultSentenceItemBean(
        originalText,
        id = id,
        sentenceId = sentenceId,
        paragraphId = getEffectiveParagraphId(),
        sentenceTranslation = sentenceTranslation,
        tipTitle = null,
        tipContent = null,
        tips = ArrayList(),
        tokens = emptyList()
    )
    // Keeps a reference to the source bean on the item.
    long.breakdown = this
    return long
}

package app.reading.words

/** 命中结果 */
class WordHit(
    /** 单词本身，比如 abandon */
    private val word: String,
    /** 词汇 ID */
    private val vocabId: String,
    /** 是否是重点词 */
    private val hasKeyPoint: Boolean,
    /** 重点词 ID */
    private val keyPointId: String?,
)

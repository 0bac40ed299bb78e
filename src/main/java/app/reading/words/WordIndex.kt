/*
 * Builds a lookup from sentence ID to the words marked in that sentence, each with its character
 * ranges and key-point data. create flattens a WordsTransferBean into that map, and findWord and
 * toWordGroups then read it. The map is filled once and never changed, so both queries see the
 * same data and the same order.
 */
package app.reading.words

import com.solvilix.biz.reading.model.api.ArticleKeyPoint
import com.solvilix.biz.reading.model.biz.WordGroup
import com.solvilix.news.common.model.UserCoverWords
import com.solvilix.news.common.model.WordVocabIndex
import com.solvilix.news.common.model.WordsTransferBean
import com.solvilix.news.common.model.WordsTransferKeyPointWord
import keypoint.ArticleKeyPointHelper

/**
 * 将 [WordsTransferBean] 转换为 Map，key 是 [sentence_id]，value 是[sentence_id] 包含的词汇（含左右边界）
 *
 */
class WordIndex private constructor(
    /** 句子 ID -> 该句子内全部单词 */
    private val groups: Map<String, List<WordOccurrence>>
) {
    /**
     * A null bean, or null lists inside it, produce an empty index rather than an error.
     */
    companion object Factory {
        @JvmStatic
        fun create(bean: WordsTransferBean?): WordIndex {
            return buildIndex(bean?.objects, bean?.keyPointWords)
        }

        private fun buildIndex(
            objects: List<UserCoverWords>?,
            keyPointWords: List<WordsTransferKeyPointWord>?,
        ): WordIndex {
            // If two key-point words share a vocabId, associateBy keeps the later one.
            val keyPointMap = (keyPointWords ?: emptyList())
                .associateBy { word -> word.vocabId }

            // LinkedHashMap keeps sentences in input order, and toWordGroups depends on that
            // order. getOrPut adds a bucket even when none of the sentence's words survive, so a
            // sentence can map to an empty list.
            val groups = LinkedHashMap<String, MutableList<WordOccurrence>>()
            for (coverWords in objects ?: emptyList()) {
                val sentenceId = coverWords.sentenceId
                val vocabBucket = groups.getOrPut(sentenceId) { mutableListOf() }
                for (index: WordVocabIndex in coverWords.wordVocabIndexes ?: emptyList()) {
                    val charRanges = (index.charRanges ?: emptyList()).mapNotNull { r -> r.range }
                    // Occurrences with no non-null range are dropped, so every stored occurrence
                    // has at least one range.
                    if (charRanges.isEmpty()) continue
                    // A vocabId with no matching key-point word gives hasKeyPoint false and a null
                    // keyPointId.
                    val keyPointWord = keyPointMap[index.vocabId]
                    vocabBucket += WordOccurrence(
                        sentenceId = coverWords.sentenceId,
                        word = index.word,
                        vocabId = index.vocabId,
                        ranges = charRanges,
                        hasKeyPoint = keyPointWord?.hasKeyPoint ?: false,
                        keyPointId = keyPointWord?.keyPointId,
                    )

                }
            }
            return WordIndex(groups)
        }
    }

    /**
     * @param sentenceId       Token 所在句 ID
     * @param tokenStart       token 在句中的开始 index（含）
     * @param tokenEnd         token 在句中的结束 index
     */
    fun findWord(sentenceId: String?, tokenStart: Int, tokenEnd: Int): WordHit? {
        // Only the first matching occurrence is returned, searching in insertion order.
        if (sentenceId == null) return null
        val occurrences = groups[sentenceId] ?: return null
        for (occ in occurrences) {
            for (r in occ.ranges) {
                // Ranges that are not exactly start-end pairs are skipped.
                if (r.size != 2) continue
                val (s, e) = r
                // 区间重叠：tokenStart <= e && tokenEnd > s 即命中
                if (tokenStart <= e && tokenEnd > s) {
                    // Example: range [3, 7] with token 5..9 gives 5 <= 7 and 9 > 3, which is a
                    // hit. Token 8..10 gives 8 <= 7 false, which is a miss.
                    return WordHit(occ.word, occ.vocabId, occ.hasKeyPoint, occ.keyPointId)
                }
            }
        }
        return null
    }

    /**
     * 为每个单词生成一个 WordGroup
     */
    @JvmOverloads
    fun toWordGroups(
        articleId: String?,
        articleTitleCn: String?,
        careKeyPoint: Boolean,
        isLogin: Boolean,
    ): MutableList<WordGroup> {
        val out = mutableListOf<WordGroup>()
        // One WordGroup is produced for each occurrence, sentence by sentence, so one word that
        // appears twice produces two groups.
        for (occurrences in groups.values) {
            for (occ in occurrences) {
                val group = WordGroup().apply {
                    sentenceId = occ.sentenceId
                    indexAnnotation = mapOf(occ.word to occ.ranges)
                    // If any condition fails, keyPoint is left at whatever WordGroup() starts
                    // with.
                    if (careKeyPoint && occ.hasKeyPoint && occ.vocabId.isNotEmpty()) {
                        val kp: ArticleKeyPoint = ArticleKeyPointHelper.create(
                            articleId,
                            occ.sentenceId,
                            null,
                            occ.vocabId,
                            occ.word,
                            occ.keyPointId,
                            isLogin
                        )
                        kp.articleTitleCn = articleTitleCn
                        keyPoint = kp
                    }
                }
                out += group
            }
        }
        return out
    }

    /** 单词在句中的一次出现及其字符区间 */
    private class WordOccurrence(
        val sentenceId: String,
        val word: String,
        val vocabId: String,
        val ranges: List<IntArray>,
        val hasKeyPoint: Boolean,
        val keyPointId: String?,
    )
}

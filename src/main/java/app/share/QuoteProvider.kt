/*
 * Holds a fixed set of share quote strings and returns one picked uniformly at random on each
 * call.
 */
package app.share

import kotlin.random.Random

object QuoteProvider {
    private val QUOTES = arrayOf(
        "📚英文摘抄 | 被文字触动的瞬间",
        "✨ 那些带着光的英文句子",
        "✏️可以用在英文写作中的语料"
    )

    fun pickQuote(): String {
        return QUOTES.random(Random.Default)
    }
}

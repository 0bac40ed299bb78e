package expression

/**
 * Html of the key expressions of a sentence: one expression a line.
 */
object ExpressionHtml {

    @JvmStatic
    fun format(expression: String?): String = (expression ?: "").trim().replace("\n", "<br/>")
}

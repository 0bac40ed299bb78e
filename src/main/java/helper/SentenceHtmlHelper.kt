package helper

/**
 * The HTML of a summary sentence whose blanks are already filled in (the wrong ones marked):
 * line breaks become HTML breaks.
 */
object SentenceHtmlHelper {

    @JvmStatic
    fun buildHtml(sentence: String, checkedIds: String?): String = sentence.replace("\n", "<br/>")
}

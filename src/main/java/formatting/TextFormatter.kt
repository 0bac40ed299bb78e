package formatting

/**
 * Turns the plain text of a training sentence into html: line breaks become <br/>.
 */
object TextFormatter {

    @JvmStatic
    fun formatHtml(text: String?): String = (text ?: "").replace("\n", "<br/>")
}

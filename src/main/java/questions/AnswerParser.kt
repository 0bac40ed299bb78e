package questions

import com.solvilix.biz.conch.api.model.Question

/** Reads a question's answer: as given text, or as the index of the answer among the round's choices. */
object AnswerParser {

    /** The answer text, or null when the question gives none. */
    fun answerText(question: Question): String? = question.answer?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * The answers of a fill-in sentence, one per blank: its writing answers, else its answer text
     * split at "|".
     */
    fun parse(question: Question): List<String> {
        val written = question.writingAnswer?.mapNotNull { if (it.isJsonNull) null else it.asString }
        if (!written.isNullOrEmpty()) return written
        return answerText(question)?.split('|')?.map { it.trim() } ?: emptyList()
    }

    /** The right choice of the listening round (type 7, second round). */
    fun listeningAnswerIndex(question: Question): Int =
        indexOf(question.wordListeningAnswer, question.wordListeningChoices)

    /** The right choice of the phonetic round (type 7, first round). */
    fun phoneRecogAnswerIndex(question: Question): Int =
        indexOf(question.phoneRecogAnswer, question.phoneRecogChoices)

    /** An answer is either a choice's text or its index; anything else counts as the first choice. */
    private fun indexOf(answer: String?, choices: List<String>?): Int {
        val text = answer?.trim() ?: return 0
        val byText = choices?.indexOf(text) ?: -1
        return if (byText >= 0) byText else text.toIntOrNull() ?: 0
    }
}

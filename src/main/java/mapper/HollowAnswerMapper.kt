/*
 * Builds the spans of a fill-in-the-blank exercise: toSpans cuts the sentence at spaces and pairs
 * blanks with answers in order, and the two toViewModel functions put a number and/or audio span
 * before those spans.
 */
package mapper

import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.VModelHollowAnswer
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowAnswerSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowAudioSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowNumberSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowTextSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.ISpan
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ExercisePage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.QuestionPage

/**
 * Splits a text with blanks ("${}") into the pieces of a fill-in answer: words as text, each blank
 * as an answer (the punctuation glued to it kept as its start/end symbols).
 */
object HollowAnswerMapper {

    private const val BLANK = "\${}"

    fun toSpans(text: String, answers: List<String>): List<ISpan> {
        val spans = ArrayList<ISpan>()
        var blank = 0
        // Runs of spaces give empty pieces, which are dropped, and only spaces split words. So "I
        // ${}, you" with answers ["am"] gives text "I", then an answer "am" with "" before and ","
        // after, then text "you".
        text.split(" ").filter { it.isNotEmpty() }.forEach { word ->
            val at = word.indexOf(BLANK)
            // Once the answers run out, a word with a blank stays plain text; a second blank
            // inside one word stays in its trailing part.
            if (at >= 0 && blank < answers.size) {
                spans.add(HollowAnswerSpan(answers[blank], word.substring(0, at), word.substring(at + BLANK.length), blank))
                blank++
            } else {
                spans.add(HollowTextSpan(word))
            }
        }
        return spans
    }

    /**
     * Null gives an empty list, and pieces that aren't integers are skipped: " 1, x,3" gives [1,
     * 3].
     */
    private fun notGrasped(ids: String?): List<Int> =
        ids?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()

    fun toViewModel(page: ExercisePage): VModelHollowAnswer {
        val exercise = page.exercise
        val spans = listOf<ISpan>(HollowNumberSpan(page.index),
            HollowAudioSpan(AudioData(audioUrls = listOf(exercise.audioUrl), bizName = "pg_daily_paper"))) +
            toSpans(exercise.queryText, exercise.answers)
        return VModelHollowAnswer(spans, exercise.textEn, if (page.isReview) notGrasped(page.notGraspIds) else emptyList(), exercise.textCn)
    }
}

fun QuestionPage.toViewModel(): VModelHollowAnswer =
    VModelHollowAnswer(listOf<ISpan>(HollowAudioSpan(sentenceAudioData)) + HollowAnswerMapper.toSpans(stem, answers),
        sentenceEn, checkedIds, sentenceCn)

package pages

import android.content.Context
import android.text.SpannedString
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.common.api.model.WritingSection
import com.solvilix.biz.pg.daily.paper.common.api.model.WritingTraining
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.QuestionPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryContent
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ThinkingPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ThinkingSentence
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TranslationPage

/**
 * The pages of a writing training: for each train still in the saved queue ("a,b,summary", all
 * trains when nothing is saved) its thinking page (when it has steps), translation page and
 * fill-in question, then the summary of all trains.
 */
object PageFactory {

    fun createPages(section: WritingSection, context: Context): List<ILearningPage> {
        val queued = section.learningCache?.currentQueueIds.orEmpty().split(",").filter { it.isNotBlank() }
        val trains = if (queued.isEmpty()) section.trains else queued.mapNotNull { id -> section.trains.find { it.id == id } }
        val pages = mutableListOf<ILearningPage>()
        trains.forEach { train ->
            val audio = AudioData(audioUrls = listOf(train.sentenceAudioUrl), bizName = "pg_daily_paper")
            if (train.thinking.isNotEmpty()) {
                pages.add(ThinkingPage(train.sentenceCn, train.thinking.map { ThinkingSentence(it.question, it.answer) }))
            }
            pages.add(TranslationPage(SpannedString(train.sentenceCn), train.sentenceEn, train.expression, train.synonym, audio))
            pages.add(QuestionPage(train.id, train.sentenceCn, train.sentenceEn, train.stem, train.choices.map { it.choice }, audio))
        }
        pages.add(SummaryNode(createSummaryContents(context, emptyMap(), section.trains)))
        return pages
    }

    /** One row per train; a train answered with hints (hintRecords: id -> its hinted blanks) is not grasped. */
    fun createSummaryContents(context: Context, hintRecords: Map<String, String>, trains: List<WritingTraining>): List<SummaryContent> =
        trains.map {
            val hinted = hintRecords.containsKey(it.id)
            SummaryContent(it.id, titleOf(context, !hinted), it.sentenceCn, it.sentenceEn, !hinted, hintRecords[it.id], null)
        }
}

package pages

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.R
import com.solvilix.biz.pg.daily.paper.common.api.model.WriteExercise
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ExercisePage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TemplatePage

/**
 * The pages of one model-essay exercise: in training its template page (sentence, template
 * sentences, key expression, audio; the teacher's tip on the first exercise) and then its fill-in
 * page; in review the fill-in page alone.
 */
fun createExercisePages(exercise: WriteExercise, index: Int, isReview: Boolean, isLast: Boolean, notGraspIds: String?): List<ILearningPage> {
    val exercisePage = ExercisePage(exercise, index, isReview, isLast, notGraspIds)
    if (isReview) return listOf(exercisePage)
    val template = TemplatePage(
        index,
        exercise.textCn,
        exercise.textEn,
        exercise.importantExpression,
        exercise.templateSentences,
        AudioData(audioUrls = listOf(exercise.audioUrl), bizName = "pg_daily_paper"),
        exercise.npcPic.takeIf { index == 0 },
        exercise.npcText.takeIf { index == 0 }
    )
    return listOf(template, exercisePage)
}

/** The summary label of a sentence: grasped or still to practise. */
fun titleOf(context: Context, grasped: Boolean): Drawable? = ContextCompat.getDrawable(
    context,
    if (grasped) R.drawable.biz_pg_daily_paper_icon_correct else R.drawable.biz_pg_daily_paper_icon_not_grasped
)

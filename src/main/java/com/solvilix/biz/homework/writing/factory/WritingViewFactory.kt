/*
 * Builds each view model of a writing step page from a WritingSection, and every function is
 * stateless. Most of them read the section's firstStep whatever step is passed. The step only sets
 * the step bar's current index and picks which audio createAudioAnalysis plays. The mapper's
 * WritingViewFactory reuses createDirections and createStep, so it gets the same directions and
 * step bar.
 */
package com.solvilix.biz.homework.writing.factory

import android.content.Context
import androidx.core.content.ContextCompat
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.common.api.model.WritingSection
import com.solvilix.biz.homework.common.api.model.WritingStep
import com.solvilix.biz.homework.components.audio.analysis.VModelAudioAnalysis
import com.solvilix.biz.homework.components.directions.VModelDirections
import com.solvilix.biz.homework.components.popuptip.VModelPopupTip
import com.solvilix.biz.homework.components.questions.VModelQuestion
import com.solvilix.biz.homework.writing.components.knowledge.VModelKnowledge
import com.solvilix.biz.homework.writing.components.step.VModelStep

/**
 * Makes the view models of a writing homework's step pages from its section.
 */
object WritingViewFactory {

    fun createDirections(section: WritingSection) =
        VModelDirections(section.directions, section.source, section.imageUrl)

    /**
     * current is step.ordinal, so the enum's declaration order must match the order of names in
     * the string array: the first constant marks the label at index 0.
     */
    fun createSteps(section: WritingSection, context: Context, step: WritingStep) =
        VModelStep(context.resources.getStringArray(R.array.biz_homework_writing_steps).toList(), step.ordinal)

    fun createStep(section: WritingSection, context: Context, step: WritingStep) = createSteps(section, context, step)

    /**
     * Questions are numbered from 1, so the question at index 0 gets 1 in the stem format. Its
     * answers are joined with " / ", so answers a and b show as "a / b".
     */
    fun createQuestions(section: WritingSection, context: Context, step: WritingStep) =
        section.firstStep.questions.mapIndexed { index, question ->
            VModelQuestion(
                context.getString(R.string.biz_homework_question_stem, index + 1, question.stem),
                context.getString(R.string.biz_homework_question_answer, question.answers.joinToString(" / "))
            )
        }

    /** The first step plays the analysis of the task's title, the second the knowledge audio. */
    fun createAudioAnalysis(section: WritingSection, context: Context, step: WritingStep): VModelAudioAnalysis {
        val first = section.firstStep
        // Any step other than FIRST, not only the second, takes the knowledge-audio branch.
        return if (step == WritingStep.FIRST) {
            VModelAudioAnalysis(first.titleAvatarUrl, first.titleAudioName, first.titleAudioLength, first.titleAudioUrls, first.titleExplanation)
        } else {
            VModelAudioAnalysis(first.knowledgeAvatarUrl, first.knowledgeAudioName, first.knowledgeAudioLength, first.knowledgeAudioUrls, "")
        }
    }

    /**
     * The drawable is forced non-null with !!, so if the resource cannot be loaded this throws
     * NullPointerException while the model is built.
     */
    fun createKnowledge(section: WritingSection, context: Context, step: WritingStep) = VModelKnowledge(
        context.getString(R.string.biz_homework_knowledge_title),
        section.firstStep.knowledgeContent,
        ContextCompat.getDrawable(context, R.drawable.biz_homework_ic_knowledge)!!
    )

    fun createPopupTip(section: WritingSection, step: WritingStep) = VModelPopupTip(section.firstStep.templateSentence)
}

package com.solvilix.biz.homework.writing.mapper

import android.content.Context
import com.solvilix.biz.homework.common.api.model.WritingSection
import com.solvilix.biz.homework.common.api.model.WritingStep
import com.solvilix.biz.homework.components.essay.VModelEssay
import com.solvilix.biz.homework.writing.components.paragraph.VModelParagraph
import com.solvilix.biz.homework.writing.factory.WritingViewFactory as StepViewFactory

/**
 * The third step's view models: directions and step bar as the other steps make them, the
 * template paragraph and the model essay.
 */
object WritingViewFactory {

    fun toDirections(section: WritingSection) = StepViewFactory.createDirections(section)

    fun toStep(section: WritingSection, context: Context, step: WritingStep) = StepViewFactory.createStep(section, context, step)

    fun toParagraph(section: WritingSection, step: WritingStep) =
        VModelParagraph(section.firstStep.title, section.firstStep.templateSentence, true)

    fun toEssay(section: WritingSection, step: WritingStep) = VModelEssay(section.source, section.sectionExplanation ?: "")
}

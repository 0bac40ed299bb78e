/*
 * Builds the view models of the translation page from one TranslationSection. Each function picks
 * the fields its component shows, and blank values make those components hide the matching views.
 */
package com.solvilix.biz.homework.translation.mapper

import android.content.Context
import com.solvilix.biz.homework.common.api.model.TranslationSection
import com.solvilix.biz.homework.components.audio.analysis.VModelAudioAnalysis
import com.solvilix.biz.homework.components.directions.VModelDirections
import com.solvilix.biz.homework.components.essay.VModelEssay
import com.solvilix.biz.homework.components.popuptip.VModelPopupTip
import com.solvilix.biz.homework.translation.components.hint.VModelTranslationHint

/**
 * Makes the translation homework page's view models from its section.
 */
object TranslationContentMapper {

    /**
     * The image address is always empty, so the directions component hides its picture.
     */
    fun toDirections(section: TranslationSection) = VModelDirections(section.description, section.content, "")

    /**
     * The explanation is always empty, so the analysis component hides that text.
     */
    fun toAudioAnalysis(section: TranslationSection, context: Context) = VModelAudioAnalysis(
        section.knowledgeAvatarUrl, section.knowledgeAudioName, section.knowledgeAudioLength, section.knowledgeAudioUrls, ""
    )

    fun toPopupTip(section: TranslationSection) = VModelPopupTip(section.vocabularies)

    fun toTranslationHint(section: TranslationSection) = VModelTranslationHint(section.writingTip)

    /**
     * The section's source becomes the essay's title and its model essay becomes the content.
     */
    fun toEssay(section: TranslationSection) = VModelEssay(section.source, section.modelEssay)
}

/*
 * Holds the pixel dimensions and colors used to draw reading highlights, all resolved from the
 * Context once when the object is built. Eight colors can be themed through applyColors, where
 * sentinel inputs fall back to the resource defaults, and resetColors restores those defaults. The
 * default copies are captured from the color properties during initialization, so they must be
 * declared after them. noteParaWash is computed on each read from the current selection color.
 */
package com.solvilix.biz.reading.texas

import android.content.Context
import androidx.annotation.ColorInt
import app.reading.res.ReadingResourceIds
import kotlin.jvm.JvmField

internal class HighlightColors(context: Context) {

    companion object {
        // Sentinel values fall back to the default color
        @ColorInt
        private fun pickColor(@ColorInt color: Int, @ColorInt fallback: Int): Int {
            // For example pickColor(-1, d) and pickColor(Int.MAX_VALUE, d) return d; because -1 is
            // also the int for 0xFFFFFFFF, opaque white cannot be applied through this check.
            return if (color == -1 || color == 1 || color == Int.MAX_VALUE) fallback else color
        }
    }

    @JvmField
    val thickWidth = dpToPx(context, 1.5f)
    @JvmField
    val thinWidth = dpToPx(context, 1.0f)
    @JvmField
    val dashIntervals = floatArrayOf(
        dpToPx(context, 3.0f),
        dpToPx(context, 4.0f)
    )

    /**
     * Shadow sits one thin line width left and down; at density 2.0, thinWidth is 2 px, giving
     * offsets (-2, 2).
     */
    @JvmField
    val shadowOffsetX = -thinWidth
    @JvmField
    val shadowOffsetY = thinWidth
    /**
     * At density 2.0 this is 2 - 4 = -2 px, while outerInset is 2 + 3 = 5 px, since thickWidth is
     * 1.5 dp.
     */
    @JvmField
    val innerInset = shadowOffsetY - dpToPx(context, 2.0f)
    @JvmField
    val outerInset = shadowOffsetY + thickWidth

    @JvmField
    val smallPadding = dpToPx(context, 2.0f)
    @JvmField
    val largePadding = dpToPx(context, 6.0f)
    @JvmField
    val gap = dpToPx(context, 2.0f)
    @JvmField
    val lineSpacing = dpToPx(context, 6.0f)
    @JvmField
    val underlineOffset = dpToPx(context, 2.0f)

    /**
     * Colors with private setters change only through applyColors and resetColors; markedSentence
     * and selection also have public setters.
     */
    @get:ColorInt
    var newWordText = getColor(context, ReadingResourceIds.biz_reading_anno_new_word_text)
        private set
    @get:ColorInt
    var vocabDash = getColor(context, ReadingResourceIds.biz_reading_anno_vocab_dash)
        private set
    @get:ColorInt
    var lectureBlock = getColor(context, ReadingResourceIds.biz_reading_anno_lecture_block)
        private set
    @get:ColorInt
    var consolidateBlock = getColor(context, ReadingResourceIds.biz_reading_anno_consolidate_block)
        private set
    @get:ColorInt
    var longSentenceLine = getColor(context, ReadingResourceIds.biz_reading_anno_long_sentence_line)
        private set
    @get:ColorInt
    var audioWash = getColor(context, ReadingResourceIds.biz_reading_anno_audio_wash)
        private set
    @get:ColorInt
    var playingSentenceText = getColor(context, ReadingResourceIds.biz_reading_anno_playing_sentence_text)
        private set
    @get:ColorInt
    var wordSelectedBg = getColor(context, ReadingResourceIds.biz_reading_anno_word_selected_bg)
        private set
    @get:ColorInt
    var wordSelectedText = getColor(context, ReadingResourceIds.biz_reading_anno_word_selected_text)
        private set
    /**
     * Direct assignment here bypasses pickColor, so a sentinel value set this way is stored as is.
     */
    @get:ColorInt
    @set:ColorInt
    var markedSentence = getColor(context, ReadingResourceIds.biz_reading_anno_marked_sentence)
    @get:ColorInt
    @set:ColorInt
    var selection = getColor(context, ReadingResourceIds.biz_reading_anno_selection)
    @get:ColorInt
    var dragHandle = getColor(context, ReadingResourceIds.biz_reading_anno_drag_handle)
        private set

    /**
     * These run after the color initializers above, so each holds the resource-loaded value that
     * resetColors and pickColor fall back to.
     */
    private val defaultVocabDash = vocabDash
    private val defaultLectureBlock = lectureBlock
    private val defaultMarkedSentence = markedSentence
    private val defaultSelection = selection
    private val defaultDragHandle = dragHandle
    private val defaultWordSelectedBg = wordSelectedBg
    private val defaultWordSelectedText = wordSelectedText
    private val defaultAudioWash = audioWash
    /**
     * Loaded only as a default, since noteParaWash has no stored current value.
     */
    private val defaultNoteParaWash = getColor(context, ReadingResourceIds.biz_reading_anno_note_para_wash)

    /**
     * Each argument is checked on its own, so one sentinel keeps only that color's default;
     * newWordText, consolidateBlock, longSentenceLine and playingSentenceText are never changed
     * here.
     */
    fun applyColors(
        @ColorInt markedSentence: Int,
        @ColorInt selection: Int,
        @ColorInt dragHandle: Int,
        @ColorInt wordSelectedBg: Int,
        @ColorInt wordSelectedText: Int,
        @ColorInt vocabDash: Int,
        @ColorInt lectureBlock: Int,
        @ColorInt audioWash: Int
    ) {
        this.markedSentence = pickColor(markedSentence, defaultMarkedSentence)
        this.selection = pickColor(selection, defaultSelection)
        this.dragHandle = pickColor(dragHandle, defaultDragHandle)
        this.wordSelectedBg = pickColor(wordSelectedBg, defaultWordSelectedBg)
        this.wordSelectedText = pickColor(wordSelectedText, defaultWordSelectedText)
        this.vocabDash = pickColor(vocabDash, defaultVocabDash)
        this.lectureBlock = pickColor(lectureBlock, defaultLectureBlock)
        this.audioWash = pickColor(audioWash, defaultAudioWash)
    }

    /**
     * Restores the same eight colors that applyColors can change.
     */
    fun resetColors() {
        markedSentence = defaultMarkedSentence
        selection = defaultSelection
        dragHandle = defaultDragHandle
        wordSelectedBg = defaultWordSelectedBg
        wordSelectedText = defaultWordSelectedText
        vocabDash = defaultVocabDash
        lectureBlock = defaultLectureBlock
        audioWash = defaultAudioWash
    }

    /**
     * The value named alpha supplies only the RGB bits: with base 0x40112233 and selection
     * 0xFF445566 the result is 0x40445566, and an unchanged default selection returns base
     * untouched.
     */
    @get:ColorInt
    val noteParaWash: Int
        get() {
            val base = defaultNoteParaWash
            val alpha = selection
            if (alpha == defaultSelection) {
                return base
            }
            // Keeps the base alpha and takes the RGB of the current selection color
            return (base and 0xffffff.inv()) or (alpha and 0xffffff)
        }
}

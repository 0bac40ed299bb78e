package com.solvilix.biz.reading.book.dialog

import android.app.Activity
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.Gravity
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.reading.res.ReadingLayoutIds
import app.reading.res.ReadingResourceIds
import app.reading.res.ReadingStyleIds
import com.solvilix.biz.reading.cview.DashedUnderlineSpan
import com.solvilix.biz.reading.cview.EasyDialog
import com.solvilix.biz.reading.databinding.BizReadingLayoutWindowReadingSettingsBinding
import com.solvilix.biz.reading.texas.HighlightColors

/**
 * ReadingSettingsDialog — slide-up panel for reader annotation and display settings:
 * vocab annotation (with a vocab level row), phrase bold and name hints.
 *
 * Layout: `biz_reading_layout_window_reading_settings.xml`.
 *
 * [setVocabAnnotation] lets the parent sync state after a level change.
 */
class ReadingSettingsDialog(
    activity: Activity,
    private var vocabAnnotationOn: Boolean,
    vocabLevelName: String?,
    private var phraseBoldOn: Boolean,
    showNameHints: Boolean,
    private var nameHintsOn: Boolean,
    private val callback: ReadingSettingsCallback,
) : EasyDialog(
    EasyDialog.Builder(activity)
        .setLayout(ReadingLayoutIds.biz_reading_layout_window_reading_settings)
        .setGravity(Gravity.BOTTOM)
        .setDimAmount(0.4f)
        .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
) {

    /**
     * Receives the user's changes to the settings and the request to pick a
     * vocab level.
     */
    interface ReadingSettingsCallback {
        fun onNameHintsChanged(enabled: Boolean)
        fun onPhraseBoldChanged(enabled: Boolean)
        fun onVocabAnnotationChanged(enabled: Boolean)
        fun onVocabLevelRequested()
    }

    private val binding = BizReadingLayoutWindowReadingSettingsBinding.bind(contentView)

    init {
        setWindowAnimationStyle(ReadingStyleIds.DisplayModePanelAnimation)

        // -- subtitle span styling ---------------------------------------------------------------

        // Row 1: dashed underline on the word "scenery"
        val hc = HighlightColors(activity)
        val density = activity.resources.displayMetrics.density

        val vocabSubtitle = SpannableString("大纲词汇将在文中用 scenery 样式标出")
        // indexOf finds the word because it is part of the literal above. If the text drops the
        // word, indexOf gives -1 and setSpan throws.
        val dashStart = vocabSubtitle.indexOf("scenery")
        val dashEnd = dashStart + "scenery".length
        vocabSubtitle.setSpan(
            DashedUnderlineSpan(hc.vocabDash, density, null, hc.thickWidth, hc.dashIntervals),
            dashStart, dashEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvVocabAnnotationSubtitle.text = vocabSubtitle

        // Row 3: bold serif style in the muted color on "away from" and "in fact"
        val mutedTextColor = ContextCompat.getColor(
            activity, ReadingResourceIds.biz_reading_color_settings_muted
        )
        val phrases = listOf("away from", "in fact")
        val phraseSubtitle = SpannableString("常用搭配将加粗显示，如 away from、in fact")
        for (phrase in phrases) {
            // Only the first occurrence of each phrase is styled. As with the vocab subtitle, each
            // phrase must stay in the literal, or indexOf gives -1 and setSpan throws.
            val start = phraseSubtitle.indexOf(phrase)
            val end = start + phrase.length
            // All three spans share the same range, so the phrase is bold, muted and serif
            // together.
            phraseSubtitle.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            phraseSubtitle.setSpan(ForegroundColorSpan(mutedTextColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            phraseSubtitle.setSpan(TypefaceSpan("serif"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvPhraseBoldSubtitle.text = phraseSubtitle

        // -- seed state from constructor args ---------------------------------------------------

        binding.switchVocabAnnotation.isChecked = vocabAnnotationOn
        // The switches are seeded before their listeners are attached, so the initial values don't
        // send callbacks.
        binding.switchPhraseBold.isChecked = phraseBoldOn
        binding.switchNameHints.isChecked = nameHintsOn
        // A null level name shows an empty label.
        binding.tvVocabLevelName.text = vocabLevelName ?: ""
        // The vocab level row is shown only while vocab annotation is on. The switch listener and
        // setVocabAnnotation keep this in step.
        binding.rlVocabLevel.isVisible = vocabAnnotationOn
        binding.rlNameHints.isVisible = showNameHints

        // -- listeners --------------------------------------------------------------------------

        binding.switchVocabAnnotation.setOnCheckedChangeListener { _, isChecked ->
            vocabAnnotationOn = isChecked
            binding.rlVocabLevel.isVisible = isChecked
            callback.onVocabAnnotationChanged(isChecked)
        }

        binding.switchPhraseBold.setOnCheckedChangeListener { _, isChecked ->
            phraseBoldOn = isChecked
            callback.onPhraseBoldChanged(isChecked)
        }

        binding.switchNameHints.setOnCheckedChangeListener { _, isChecked ->
            nameHintsOn = isChecked
            callback.onNameHintsChanged(isChecked)
        }

        binding.rlVocabLevel.setOnClickListener {
            callback.onVocabLevelRequested()
        }
    }

    // -- public API ----------------------------------------------------------------------------

    /**
     * Update nameHints state from outside.
     */
    fun setNameHints(enabled: Boolean) {
        nameHintsOn = enabled
        // Changing isChecked here fires the switch listener when the value differs, so
        // callback.onNameHintsChanged is also called. The same holds for the other setters.
        binding.switchNameHints.isChecked = enabled
    }

    /**
     * Update phraseBold state from outside.
     */
    fun setPhraseBold(enabled: Boolean) {
        phraseBoldOn = enabled
        // When the value changes, the listener also reports it through
        // callback.onPhraseBoldChanged.
        binding.switchPhraseBold.isChecked = enabled
    }

    /**
     * Update vocab annotation state and level name display from outside.
     *
     * @param enabled whether vocab annotations are on
     * @param vocabLevelName display name of the currently selected level, or null.
     *        When null, the existing text is left untouched.
     */
    fun setVocabAnnotation(enabled: Boolean, vocabLevelName: String?) {
        vocabAnnotationOn = enabled
        binding.switchVocabAnnotation.isChecked = enabled
        // The row's visibility is set directly, because the listener only runs when the checked
        // value actually changes.
        binding.rlVocabLevel.isVisible = enabled
        // A null name keeps the level text already shown.
        if (vocabLevelName != null) binding.tvVocabLevelName.text = vocabLevelName
    }
}

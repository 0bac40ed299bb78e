/*
 * Builds one translation training page: it inflates a layout, styles its text, and shows a Chinese
 * sentence, an English sentence, an expression and an optional synonym, with the English text
 * word-selectable. The constructor wires every click and word-selection callback once. `bind`
 * fills the views from a `TranslationPage`, and `listen` installs the handlers. The callbacks read
 * `listener` only when they fire, so `listen` may come before or after `bind`, and taps made
 * before `listen` do nothing.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.holders

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.base.ktx.applyTextStyle
import com.solvilix.biz.base.ktx.applyWordSelectionStyle
import com.solvilix.biz.base.ktx.gone
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.base.ktx.onClick
import com.solvilix.biz.base.ktx.visible
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TranslationPage
import com.solvilix.biz.ws.WordSelectionView
import dailypaper.R
import formatting.TextFormatter

class TranslationPageHolder(parent: ViewGroup) {

    private val viewRoot: View =
        parent.inflate(R.layout.biz_pg_daily_paper_layout_page_translation)

    val rootView: View
        get() {
            return viewRoot
        }

    /**
     * Looks the view up again on each access instead of caching it.
     */
    val sentenceAudioView: ImageView
        get() {
            return viewRoot.findViewById(R.id.translation_iv_sentence_audio)
        }


    init {
        initView()
    }

    private fun initView() {
        viewRoot.findViewById<TextView>(R.id.translation_tv_label_expression).applyTextStyle()
        viewRoot.findViewById<TextView>(R.id.translation_tv_label_synonym).applyTextStyle()
        viewRoot.findViewById<Button>(R.id.translation_btn_question_next).applyTextStyle()
        viewRoot.findViewById<TextView>(R.id.translation_tv_sentence_cn).applyTextStyle()

        val sentenceEn = viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_sentence_en).apply { applyWordSelectionStyle() }
        val expression = viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_expression).apply { applyWordSelectionStyle() }
        val synonym = viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_synonym).apply { applyWordSelectionStyle() }

        sentenceEn.setWordSelectable(true)
        expression.setWordSelectable(true)
        synonym.setWordSelectable(true)

        // All three selectable views forward to the same `wordSelectedAction`, passing whichever
        // view reported the selection.
        sentenceEn.setOnWordSelectedListener { view, word ->
            listener?.wordSelectedAction?.invoke(view, word)
        }
        expression.setOnWordSelectedListener { view, word ->
            listener?.wordSelectedAction?.invoke(view, word)
        }
        synonym.setOnWordSelectedListener { view, word ->
            listener?.wordSelectedAction?.invoke(view, word)
        }

        viewRoot.findViewById<Button>(R.id.translation_btn_question_next)
            .onClick { listener?.nextAction?.invoke() }
        // The audio tap reads `sentenceAudioData`, which is `lateinit`, so `bind` must run before
        // this button is tapped or the read throws.
        viewRoot.findViewById<ImageView>(R.id.translation_iv_sentence_audio)
            .onClick {
                // Passes the audio image view together with the audio data stored by the most
                // recent `bind`.
                listener?.sentenceAudioAction?.invoke(
                    viewRoot.findViewById(R.id.translation_iv_sentence_audio),
                    sentenceAudioData
                )
            }
    }

    private lateinit var sentenceAudioData: AudioData

    /**
     * Can be called again to show another page; each call overwrites the stored audio data and
     * every text view.
     */
    fun bind(translationPage: TranslationPage) {
        sentenceAudioData = translationPage.sentenceAudioData
        viewRoot.findViewById<TextView>(R.id.translation_tv_sentence_cn)
            .text = translationPage.sentenceCn
        // The six `&nbsp;` entities become non-breaking spaces after `Html.fromHtml`, which
        // indents the English sentence's first line without HTML collapsing the whitespace.
        viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_sentence_en).setContent(
            Html.fromHtml(
                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
                        TextFormatter.formatHtml(translationPage.sentenceEn)
            )
        )
        viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_expression).setContent(
            Html.fromHtml(
                TextFormatter.formatHtml(translationPage.expression)
            )
        )
        // A synonym made only of whitespace counts as absent. In that case both the label row and
        // the text are set to gone, so no empty space is left in the layout.
        if (translationPage.synonym.isNotBlank()) {
            viewRoot.findViewById<LinearLayout>(R.id.translation_layout_synonym_label).visible()
            viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_synonym).visible()
            viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_synonym).setContent(
                Html.fromHtml(
                    TextFormatter.formatHtml(translationPage.synonym)
                )
            )
        } else {
            viewRoot.findViewById<LinearLayout>(R.id.translation_layout_synonym_label).gone()
            viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_synonym).gone()
        }

    }

    private var listener: ListenerBuilder? = null

    fun listen(listenerBuilder: ListenerBuilder.() -> Unit) {
        // Each call builds a fresh builder and replaces the old one, so any action not set inside
        // this block becomes null and its tap is ignored.
        this.listener = ListenerBuilder().also(listenerBuilder)
    }

    /**
     * The setters are private, so the actions can only be set through the `on…` functions inside a
     * `listen` block.
     */
    inner class ListenerBuilder {
        var nextAction: (() -> Unit)? = null
            private set

        var wordSelectedAction: ((view: View, selectedText: String) -> Unit)? = null
            private set

        var sentenceAudioAction:
                ((view: ImageView, data: AudioData) -> Unit)? = null
            private set

        fun onNext(action: () -> Unit) {
            nextAction = action
        }

        fun onSentenceAudioClick(action: (view: ImageView, data: AudioData) -> Unit) {
            sentenceAudioAction = action
        }

        fun onWordSelected(action: (view: View, selectedText: String) -> Unit) {
            wordSelectedAction = action
        }
    }
}

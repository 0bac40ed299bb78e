/*
 * Inflates one training page, styles its labels and content views, and fills them from a
 * TemplatePage: a teacher tip, a numbered English sentence with its Chinese line, optional
 * template sentence rows and an optional expression card. Word selections, the next button and the
 * audio icon forward to callbacks that configureListener gathers through ListenerBuilder. Handlers
 * read the listener when the event fires, so configureListener can run after construction.
 * bindPage must run before the audio icon is tapped, because that click hands over the lateinit
 * audio data.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.holders

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.solvilix.biz.base.cview.PrettyShapeImageView
import com.solvilix.biz.base.ktx.ImageKtx
import com.solvilix.biz.base.ktx.TextStyleKtx
import com.solvilix.biz.base.ktx.ViewSizer
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.common.api.model.TemplateSentence
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TemplatePage
import com.solvilix.biz.ws.WordSelectionView

import dailypaper.R

import expression.ExpressionHtml

class TemplatePageHolder(parent: ViewGroup) {

    /**
     * Root of the page, inflated against parent; getItemView returns it so the caller can attach
     * it.
     */
    private val viewRoot = ViewSizer.inflate(parent, R.layout.biz_pg_daily_paper_layout_page_template)

    /**
     * Stays null until configureListener runs; every handler uses safe calls, so events before
     * that are dropped.
     */
    private var listener: ListenerBuilder? = null

    /**
     * Assigned only in bindPage; an audio tap before binding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sentenceAudioData: AudioData

    init {
        initView()
    }

    /**
     * Inflates one row per sentence, showing its label and the English and Chinese text on two
     * lines; rows are appended without clearing the container's existing children.
     */
    private fun addTemplateSentences(container: ViewGroup, sentences: List<TemplateSentence>) {
        sentences.forEach {
            val itemView = ViewSizer.inflate(container, R.layout.biz_pg_daily_paper_layout_tempalte_sentence)
            itemView.findViewById<TextView>(R.id.template_sentence_label).text = it.label
            itemView.findViewById<WordSelectionView>(R.id.template_sentence_content).setText("${it.en}\n${it.cn}")
            container.addView(itemView)
        }
    }

    /**
     * Runs once from init, so styles and click wiring are in place before any page is bound.
     */
    private fun initView() {
        TextStyleKtx.applyLabelStyle(viewRoot.findViewById<TextView>(R.id.translation_tv_label_expression))
        TextStyleKtx.applyLabelStyle(viewRoot.findViewById<TextView>(R.id.template_sentence_title))
        TextStyleKtx.applyLabelStyle(viewRoot.findViewById<Button>(R.id.translation_btn_question_next))
        TextStyleKtx.applyLabelStyle(viewRoot.findViewById<TextView>(R.id.translation_tv_sentence_cn))
        TextStyleKtx.applyContentStyle(viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_sentence_en))
        TextStyleKtx.applyContentStyle(viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_expression))

        viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_sentence_en).apply {
            setWordSelectable(true)
            // Both selectable text views share the same wordSelectedAction callback, so the
            // receiver gets the view and the chosen word.
            setOnWordSelectedListener { view, word ->
                listener?.wordSelectedAction?.invoke(view, word)
            }
        }
        viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_expression).apply {
            setWordSelectable(true)
            setOnWordSelectedListener { view, word ->
                listener?.wordSelectedAction?.invoke(view, word)
            }
        }
        viewRoot.findViewById<Button>(R.id.translation_btn_question_next).apply {
            ViewSizer.onClick(this) {
                listener?.nextAction?.invoke()
            }
        }
        viewRoot.findViewById<ImageView>(R.id.translation_iv_sentence_audio).apply {
            ViewSizer.onClick(this) {
                // Passes the audio ImageView and whatever audio data the last bindPage stored.
                listener?.audioAction?.invoke(viewRoot.findViewById(R.id.translation_iv_sentence_audio), sentenceAudioData)
            }
        }

    }

    fun getSentenceAudioView(): ImageView = viewRoot.findViewById(R.id.translation_iv_sentence_audio)

    fun getItemView(): View = viewRoot

    fun bindPage(translationPage: TemplatePage) {

        val npcPic = translationPage.npcPic
        val npcText = translationPage.npcText
        // the teacher tip is shown only on the first page and only when both picture and text exist
        if (translationPage.index == 0 && npcPic.isNullOrBlank().not() && npcText.isNullOrBlank().not()) {
            ImageKtx.loadImage(viewRoot.findViewById<PrettyShapeImageView>(R.id.teacher_tip_pic), url = translationPage.npcPic)
            viewRoot.findViewById<TextView>(R.id.teacher_tip_text).text = translationPage.npcText
        } else {
            ViewSizer.hide(viewRoot.findViewById(R.id.layout_teacher_tip))
        }


        // Stored before the views are filled so a later audio tap sends this page's audio.
        sentenceAudioData = translationPage.sentenceAudioData
        viewRoot.findViewById<TextView>(R.id.translation_tv_sentence_cn).text = translationPage.sentenceCn
        // For index 0 the HTML is six non-breaking spaces, then a bold colored "1. ", then
        // sentenceEn, so the shown number is index plus one.
        viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_sentence_en).setContent(
            Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<strong><font color=\"#00aeb3\">" + (translationPage.index + 1).toString() + ". </font></strong>" + translationPage.sentenceEn)
        )

        // An empty list hides the whole template sentence card instead of showing an empty one.
        if (translationPage.templateSentences.isEmpty()) {
            ViewSizer.hide(viewRoot.findViewById<CardView>(R.id.layout_template_sentence))
        } else {
            addTemplateSentences(viewRoot.findViewById(R.id.template_sentence_container), translationPage.templateSentences)
        }

        // A blank expression hides its card; otherwise ExpressionHtml.format turns it into HTML
        // for the selectable view.
        if (translationPage.expression.isBlank()) {
            ViewSizer.hide(viewRoot.findViewById<CardView>(R.id.layout_import_express))
        } else {
            viewRoot.findViewById<WordSelectionView>(R.id.translation_tv_expression)
                .setContent(Html.fromHtml(ExpressionHtml.format(translationPage.expression)))
        }
    }

    fun configureListener(listenerBuilder: ListenerBuilder.() -> Unit) {
        // Builds a fresh builder each call, so an earlier listener is fully replaced and any
        // callback not set in the block stays null.
        listener = ListenerBuilder().apply(listenerBuilder)
    }


    /**
     * Setters are private, so callbacks can only be assigned through the on* functions inside the
     * configureListener block.
     */
    inner class ListenerBuilder {

        var wordSelectedAction: ((View, String) -> Unit)? = null
            private set

        var nextAction: (() -> Unit)? = null
            private set

        var audioAction: ((ImageView, AudioData) -> Unit)? = null
            private set

        fun onNextClick(action: () -> Unit) {
            nextAction = action
        }

        fun onAudioClick(action: (ImageView, AudioData) -> Unit) {
            audioAction = action
        }

        fun onWordSelected(action: (View, String) -> Unit) {
            wordSelectedAction = action
        }

    }

}

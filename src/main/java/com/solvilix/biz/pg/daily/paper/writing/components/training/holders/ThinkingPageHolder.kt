/*
 * Builds and fills one page of the thinking exercise. Construction inflates the page layout and
 * wires the next button, and renderPage shows the page's Chinese sentence and rebuilds one row per
 * ThinkingSentence, each with its English text kept invisible until its shade is clicked.
 * Callbacks live in a ListenerBuilder set by configureListener; the click and word-selection
 * handlers read that field when they fire, so configuring before or after renderPage both work,
 * and events before any configuration are dropped.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.holders

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.base.ktx.gone
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.base.ktx.invisible
import com.solvilix.biz.base.ktx.setOnClickAction
import com.solvilix.biz.base.ktx.visible
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ThinkingPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ThinkingSentence
import com.solvilix.biz.ws.WordSelectionView
import fd.R

class ThinkingPageHolder(parent: ViewGroup) {

    private var listener: ListenerBuilder? = null

    private val viewRoot = parent.inflate(R.layout.biz_pg_daily_paper_layout_page_thinking)

    /**
     * This runs after viewRoot is assigned, because property initializers and init blocks execute
     * in declaration order.
     */
    init {
        initView()
    }

    fun getViewRoot(): View = viewRoot

    fun renderPage(thinkingPage: ThinkingPage) {
        viewRoot.findViewById<TextView>(R.id.thinking_tv_sentence_cn).text = thinkingPage.sentenceCn
        // Clearing first keeps repeated renders from stacking old rows; an empty sentence list
        // leaves the container empty.
        viewRoot.findViewById<LinearLayout>(R.id.thinking_layout_sentences).removeAllViews()
        thinkingPage.thinkingSentences.forEach { sentence ->
            val viewSentence = viewRoot.findViewById<LinearLayout>(R.id.thinking_layout_sentences)
                    .inflate(R.layout.biz_pg_daily_paper_layout_item_thinking).also {
                        it.findViewById<TextView>(R.id.item_thinking_tv_cn).visible()
                        it.findViewById<WordSelectionView>(R.id.item_thinking_tv_en).invisible()
                        it.findViewById<WordSelectionView>(R.id.item_thinking_tv_en).setWordSelectable(true)
                        // The listener receives this row, so it toggles only this row's own shade
                        // and English view.
                        it.findViewById<View>(R.id.item_thinking_tv_en_shade).setOnClickListener(ShadeClickListener(it))
                        // Selected words are forwarded to whatever listener is current when the
                        // selection happens.
                        it.findViewById<WordSelectionView>(R.id.item_thinking_tv_en).setOnWordSelectedListener { view, word ->
                            listener?.onWordSelected?.invoke(view, word)
                        }
                    }

            bindSentence(viewSentence, sentence)

            viewRoot.findViewById<LinearLayout>(R.id.thinking_layout_sentences).addView(viewSentence)
        }
    }

    /**
     * Each call replaces the whole builder, so a handler not set in the new block becomes null.
     */
    fun configureListener(listenerBuilder: ListenerBuilder.() -> Unit) {
        listener = ListenerBuilder().apply(listenerBuilder)
    }

    private fun initView()  {
            viewRoot.findViewById<TextView>(R.id.thinking_tv_tips).gone()
            viewRoot.findViewById<TextView>(R.id.thinking_tv_sentence_cn).visible()
            viewRoot.findViewById<Button>(R.id.thinking_btn_translation_next).visible()
            viewRoot.findViewById<Button>(R.id.thinking_btn_translation_next).setOnClickAction {
                listener?.onNextClick?.invoke()
            }

    }

    private fun bindSentence(itemView: View, sentence: ThinkingSentence) {
        itemView.findViewById<TextView>(R.id.item_thinking_tv_cn).text = sentence.cn
        itemView.findViewById<WordSelectionView>(R.id.item_thinking_tv_en).setContent(sentence.en)
    }

    inner class ListenerBuilder() {
        var onNextClick: (() -> Unit)? = null
            /**
             * Only the doOn functions below assign these handlers.
             */
            private set
        var onWordSelected: ((view: View, word: String) -> Unit)? = null
            private set

        fun doOnNextClick(action: () -> Unit) {
            onNextClick = action
        }

        fun doOnWordSelected(action: (view: View, word: String) -> Unit) {
            onWordSelected = action
        }
    }

}

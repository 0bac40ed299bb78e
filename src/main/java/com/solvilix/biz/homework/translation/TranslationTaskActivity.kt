/*
 * Runs a translation homework screen. A caller builds the launch intent with a title and a
 * JSON-encoded section, and onCreate decodes them, creates the page components, wires their slide
 * and word-search events, and then gives each component its own part of the section through the
 * content mapper. Words tapped in the popup tip or the essay are looked up in one shared
 * word-search widget, and the list of highlighted views ensures that only the latest view keeps
 * its highlight. setupComponents must run before initEvent and bindData, because both use the
 * lateinit fields it assigns.
 */
package com.solvilix.biz.homework.translation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.FrameLayout

import com.solvilix.base.http.Model
import com.solvilix.biz.wordsearching.WordSearchingView
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget
import com.solvilix.bay.biz.wordsearching.widget.listener.DefaultWordSearchListener
import com.solvilix.biz.base.ktx.dp
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.common.api.model.TranslationSection
import com.solvilix.biz.homework.common.cview.panel.SlidePanel2
import com.solvilix.biz.homework.components.audio.analysis.AudioAnalysisComponent
import com.solvilix.biz.homework.components.directions.DirectionsComponent
import com.solvilix.biz.homework.components.essay.EssayComponent
import com.solvilix.biz.homework.components.popuptip.PopupTipComponent
import com.solvilix.biz.homework.translation.mapper.TranslationContentMapper
import com.solvilix.biz.homework.translation.components.hint.TranslationHintComponent

/**
 * desc: 翻译作业页面
 */
class TranslationTaskActivity : BizActivity() {

    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar_white)

    private lateinit var slidePanel: SlidePanel2
    private lateinit var directionsComponent: DirectionsComponent
    private lateinit var audioAnalysisComponent: AudioAnalysisComponent
    private lateinit var translationHintComponent: TranslationHintComponent
    private lateinit var popupTipComponent: PopupTipComponent
    private lateinit var essayComponent: EssayComponent
    private lateinit var translationSection: TranslationSection
    private var pageTitle = ""

    // 弹窗释义
    private lateinit var wordSearchWidget: WordSearchingWidget
    /**
     * Views that currently show a highlight. highlightSearch adds each view at most once, and
     * clearHighlights removes them.
     */
    private val highlightedViews: ArrayList<View> = arrayListOf()


    companion object Launcher {
        // The extra keys must match the ones onCreate reads. The section travels as a JSON string
        // from Model.toJson and is parsed back with Model.fromJson.
        fun newIntent(context: Context, title: String, translationSection: TranslationSection): Intent =
                Intent(context, TranslationTaskActivity::class.java).apply {
                    putExtra("key_data_title", title)
                    putExtra("key_data_translation_section", Model.toJson(translationSection))
                }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_homework_activity_translation_task)

        // When there is no intent, no component is created and nothing is bound.
        if (intent != null) {
            pageTitle = requireNotNull(intent).getStringExtra("key_data_title")
            translationSection = Model.fromJson(requireNotNull(intent).getStringExtra("key_data_translation_section"), TranslationSection::class.java)
            title = pageTitle
            setupComponents()
            initEvent()
            // The indicator switches to the content view before the components receive their data.
            findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
            bindData()
        }
    }

    private fun setupComponents() {
        directionsComponent = DirectionsComponent(this, findViewById(R.id.translation_task_layout_content), false)
        audioAnalysisComponent = AudioAnalysisComponent(this, findViewById(R.id.translation_task_layout_content), false)
        audioAnalysisComponent.setProgress(0f)
        popupTipComponent = PopupTipComponent(this, findViewById(R.id.translation_task_layout_content), false)
        translationHintComponent = TranslationHintComponent(this, findViewById(R.id.translation_task_layout_content), false)

        slidePanel = SlidePanel2(this, findViewById<FrameLayout>(R.id.translation_task_layout_view_root))
        essayComponent = EssayComponent(this, slidePanel.getContainer())
        slidePanel.setContent(essayComponent.getView(), essayComponent.getView())

        // do after slide panel layout finished
        findViewById<FrameLayout>(R.id.translation_task_layout_view_root).post {
            // The top offset is 50dp converted by dp plus the toolbar's measured height. For
            // example, 150 px plus a 168 px toolbar gives 318 px.
            val extraHeight = dp(50f)
            val toolbar = findViewById<Toolbar>(R.id.toolbar_white)
            slidePanel.setTopOffset(extraHeight + toolbar.measuredHeight)
        }

        wordSearchWidget = WordSearchingWidget.Builder(this)
                .setPresenter(DefaultWordSearchListener())
                .setListener(object : WordSearchingWidget.PanelListener {
                    override fun onPanelOpened(panel: View) {
                    }

                    override fun onPanelDragStart(panel: View) {
                    }

                    override fun onPanelClosed(panel: View) {
                        // Passing null matches no view, so closing the word panel clears every
                        // tracked highlight.
                        clearHighlights(null)
                    }
                }).build()

    }

    private fun initEvent() {
        slidePanel.setOnSlideListener {
            onSlide { _, slideOffset ->
                // 0.5 后值不变
                if (slideOffset <= 0.5f) {
                    // The text size grows from 15 at offset 0 to 25 at offset 0.5. An offset of
                    // 0.25 gives 20. Above 0.5 the last size set stays in place.
                    essayComponent.setTextSize(15f + 5 * slideOffset * 2)
                }
            }
        }

        // Both word sources send their events to the same highlightSearch, so one shared list
        // tracks highlights from both.
        popupTipComponent.setOnWordSearchListener {
            onWordSearch { view, word -> highlightSearch(view, word) }
        }
        essayComponent.setOnWordSearchListener {
            onWordSearch { view, word -> highlightSearch(view, word) }
        }
    }

    private fun bindData() {
        directionsComponent.bindData(TranslationContentMapper.toDirections(translationSection))
        audioAnalysisComponent.bindData(TranslationContentMapper.toAudioAnalysis(translationSection, this))
        popupTipComponent.bindData(TranslationContentMapper.toPopupTip(translationSection))
        translationHintComponent.bindData(TranslationContentMapper.toTranslationHint(translationSection))
        essayComponent.bindData(TranslationContentMapper.toEssay(translationSection))
    }

    /**
     * 对 View 里面的文字高亮查词
     */
    private fun highlightSearch(view: View, s: String) {
        // Highlights in every other view are cleared first. The view being searched keeps its
        // highlight and stays in the list.
        clearHighlights(view)

        wordSearchWidget.search(s)
        // The contains check keeps each view in the list only once when the same view searches
        // again.
        if (!highlightedViews.contains(view)) highlightedViews.add(view)
    }

    /**
     * 清空除 view 以外的所有高亮文字
     */
    private fun clearHighlights(view: View?) {
        // An explicit iterator lets entries be removed during the loop without a
        // ConcurrentModificationException.
        val iterator = highlightedViews.iterator()
        while (iterator.hasNext()) {
            val v = iterator.next()
            if (v != view) {
                // A WordSearchingView clears its own highlight, while a MarkdownView is told to
                // run a script in its page. Views of any other type are only dropped from the
                // list.
                if (v is WordSearchingView) v.clearHighlight()
                else if (v is MarkdownView) v.loadUrl("javascript:clearAllHighlightEffect()")

                // The entry is removed whatever its type, so the list keeps only the excluded
                // view.
                iterator.remove()
            }
        }
    }

    override fun onBackPressed() {
        when {
            // Back closes the word panel first, then the slide panel, and leaves the screen only
            // when neither is expanded.
            wordSearchWidget.isPanelExpanded() -> wordSearchWidget.collapsePanel()
            slidePanel.isExpanded() -> slidePanel.collapse(272, null)
            else -> super.onBackPressed()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The audio component is released when the screen is destroyed, after the superclass's
        // teardown.
        audioAnalysisComponent.release()
    }
}

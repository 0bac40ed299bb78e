/*
 * Shows the third writing step for one writing section, which arrives as JSON in the launching
 * intent and is decoded in onCreate. WritingViewFactory turns the section into directions, step,
 * paragraph and essay models, which are bound to components stacked in the content layout. The
 * essay sits in a slide panel over that content, and its text grows as the panel slides. A long
 * press on a word in the directions, paragraph or essay runs a word search, and the pressed view
 * is remembered so its highlight can be cleared when another view is searched or the search panel
 * closes.
 */
package com.solvilix.biz.homework.writing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View
import com.solvilix.base.http.Model
import com.solvilix.biz.wordsearching.WordSearchingView
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget
import com.solvilix.bay.biz.wordsearching.widget.listener.DefaultWordSearchListener
import com.solvilix.biz.base.preview.ImagePreviewer
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.common.api.model.WritingSection
import com.solvilix.biz.homework.common.api.model.WritingStep
import com.solvilix.biz.homework.common.cview.panel.SlidePanel2
import com.solvilix.biz.homework.common.navigation.WritingHomeIntentTarget
import com.solvilix.biz.homework.components.directions.DirectionsComponent
import com.solvilix.biz.homework.components.essay.EssayComponent
import com.solvilix.biz.homework.home.TaskHomeActivity
import com.solvilix.biz.homework.writing.mapper.WritingViewFactory
import com.solvilix.biz.homework.writing.components.paragraph.ParagraphComponent
import com.solvilix.biz.homework.writing.components.step.StepComponent
import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.solvilix.biz.common.cview.IndicatorWrapper

/**
 * Each property calls findViewById every time it is read, so it only works after setContentView
 * has inflated the layout.
 */
private val Activity.indicator_wrapper: IndicatorWrapper get() = findViewById(R.id.indicator_wrapper)
private val Activity.step_third_btn_dragged: View get() = findViewById(R.id.step_third_btn_dragged)
private val Activity.step_third_layout_content: LinearLayout get() = findViewById(R.id.step_third_layout_content)
private val Activity.step_third_layout_view_root: FrameLayout get() = findViewById(R.id.step_third_layout_view_root)
private val Activity.toolbar_white: Toolbar get() = findViewById(R.id.toolbar_white)

class WritingStepThirdActivity : BizActivity() {

    companion object {

        private const val KEY_DATA_TITLE = "key_data_title"

        private const val KEY_DATA_SECTION_ID = "key_data_section_id"

        /**
         * The section is serialized with Model.toJson here and decoded with Model.fromJson in
         * onCreate, so both sides must agree on the WritingSection type.
         */
        fun createIntent(context: Context, title: String, writingSection: WritingSection): Intent {
            val intent = Intent(context, WritingStepThirdActivity::class.java)
            intent.putExtra(KEY_DATA_TITLE, title)
            intent.putExtra(KEY_DATA_SECTION_ID, Model.toJson(writingSection))
            return intent
        }
    }

    private lateinit var directionsComponent: DirectionsComponent

    private lateinit var stepComponent: StepComponent

    private lateinit var paragraphComponet: ParagraphComponent

    private lateinit var slidePanel: SlidePanel2

    private lateinit var essayComponent: EssayComponent

    private var title: String = ""

    private lateinit var writingSection: WritingSection

    // Views whose word highlight may still be showing. showWordSearchResult adds each view at most
    // once, and clearOtherHighlights removes views as it clears them.
    private val shownViews: MutableList<View> = mutableListOf()

    private lateinit var wordSearchWidget: WordSearchingWidget

    private lateinit var imagePreviewer: ImagePreviewer

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_homework_activity_writing_step_third)
        // With no intent, the method stops after inflating the layout, and no component is
        // created, wired or bound.
        if (intent == null) return
        title = requireNotNull(intent).getStringExtra(KEY_DATA_TITLE)
        writingSection = Model.fromJson(requireNotNull(intent).getStringExtra(KEY_DATA_SECTION_ID), WritingSection::class.java)
        setTitle(title)
        // initComponents must run before initEvents and bindData, because both of those read the
        // lateinit fields it assigns.
        initComponents()
        initEvents()
        indicator_wrapper.showContent()
        bindData()
    }

    private fun initComponents() {
        directionsComponent = DirectionsComponent(this, step_third_layout_content, false)
        stepComponent = StepComponent(this, step_third_layout_content, false)
        paragraphComponet = ParagraphComponent(this, step_third_layout_content, false)
        slidePanel = SlidePanel2(this, step_third_layout_view_root)
        essayComponent = EssayComponent(this, slidePanel.contentContainer())
        slidePanel.setContent(essayComponent.view(), essayComponent.view())
        wordSearchWidget = WordSearchingWidget.Builder(this)
                .setPresenter(DefaultWordSearchListener())
                .setListener(object : WordSearchingWidget.PanelListener {
                    override fun onPanelOpened(panel: View) {
                        //do nothing
                    }
                    override fun onPanelDragStart(panel: View) {
                        //do nothing
                    }
                    // Passing null matches no tracked view, so closing the search panel clears and
                    // removes every remembered highlight.
                    override fun onPanelClosed(panel: View) {
                        clearOtherHighlights(null)
                    }
                })
                .build()

        imagePreviewer = ImagePreviewer(this)
        // Posted so it runs after layout, when the toolbar's measuredHeight is known. The top
        // offset is 50dp converted to pixels plus that height.
        step_third_layout_view_root.post({
            slidePanel.setTopOffset(dpToPx(50f) + toolbar_white.measuredHeight)
        })
    }

    private fun initEvents() {
        directionsComponent.setListener {
            onImageClick { url -> imagePreviewer.show(arrayOf(url), 0) }
            onWordLongClick { view, word -> showWordSearchResult(view, word) }
        }
        paragraphComponet.setListener {
            onWordLongClick { view, word -> showWordSearchResult(view, word) }
        }
        slidePanel.setListener {
            onSlide { _, progress ->
                if (progress <= 0.5f)
                    essayComponent.setTextSize(15f + 5 * progress * 2)
            }
        }
        step_third_btn_dragged.setOnClickListener {
            val intent = TaskHomeActivity.createIntent(this, WritingHomeIntentTarget.value())
            // CLEAR_TOP finishes the activities above TaskHomeActivity, this one included, when
            // TaskHomeActivity is already in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        essayComponent.setListener {
            onWordLongClick { view, word -> showWordSearchResult(view, word) }
        }
    }

    private fun showWordSearchResult(view: View, word: String) {
        // Highlights in other views are cleared first, while the pressed view keeps its own. The
        // view is then tracked once, so repeated presses in the same view do not duplicate it.
        clearOtherHighlights(view)
        wordSearchWidget.search(word)
        if (!shownViews.contains(view))
            shownViews.add(view)
    }

    private fun clearOtherHighlights(currView: View?) {
        // removes through the iterator so the list can shrink while it is walked
        val iterator = shownViews.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next()
            if (view != currView) {
                // A WordSearchingView is cleared through clearSelection, and a MarkdownView runs
                // its page's clearAllHighlightEffect script. Views of any other type are only
                // dropped from the list.
                if (view is WordSearchingView)
                    view.clearSelection()
                else if (view is MarkdownView) {
                    view.loadUrl("javascript:clearAllHighlightEffect()")
                }
                iterator.remove()
            }
        }
    }

    private fun bindData() {
        val directions = WritingViewFactory.toDirections(writingSection)
        directionsComponent.bind(directions)
        // Unlike the other mappings, the step model also takes this activity as a context.
        val step = WritingViewFactory.toStep(writingSection, this, WritingStep.THIRD)
        stepComponent.bind(step)
        val paragraph = WritingViewFactory.toParagraph(writingSection, WritingStep.THIRD)
        paragraphComponet.bind(paragraph)
        val essay = WritingViewFactory.toEssay(writingSection, WritingStep.THIRD)
        essayComponent.bind(essay)
    }

    override fun onBackPressed() {
        // Each press closes only the topmost layer, checked in order: the image preview, then an
        // expanded word search panel, then an open slide panel. Only when none is open does the
        // default back handling run.
        when {
            imagePreviewer.handleBackPressed() -> Unit
            wordSearchWidget.isPanelExpanded -> wordSearchWidget.collapsePanel()
            slidePanel.isOpened() -> slidePanel.close(272, null)
            else -> super.onBackPressed()
        }
    }
}

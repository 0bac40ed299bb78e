/*
 * Shows the second step of a writing exercise. It reads a title and a JSON-encoded WritingSection
 * from the launching Intent, then builds five components inside one root LinearLayout. Each
 * component is rendered from WritingViewFactory output for WritingStep.SECOND. Word-search and
 * image-preview events from two of the components feed a shared search panel and image previewer.
 * highlightedViews tracks which views carry a search highlight between searches. The next button
 * passes the same title and section on to the third step.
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
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.base.preview.ImagePreviewer
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.common.api.model.WritingSection
import com.solvilix.biz.homework.common.api.model.WritingStep
import com.solvilix.biz.homework.components.ComponentEvent
import com.solvilix.biz.homework.components.audio.analysis.AudioAnalysisComponent
import com.solvilix.biz.homework.components.directions.DirectionsComponent
import com.solvilix.biz.homework.components.popuptip.PopupTipComponent
import com.solvilix.biz.homework.writing.components.knowledge.KnowledgeComponent
import com.solvilix.biz.homework.writing.components.step.StepComponent
import com.solvilix.biz.homework.writing.factory.WritingViewFactory
import android.app.Activity
import android.widget.LinearLayout
import android.widget.ScrollView

/**
 * Each access runs findViewById again, because these extension properties keep no cached
 * reference.
 */
private val Activity.step_second_layout_view_root: LinearLayout get() = findViewById(R.id.step_second_layout_view_root)
private val Activity.step_second_layout_scrollview: ScrollView get() = findViewById(R.id.step_second_layout_scrollview)
private val Activity.step_second_btn_next: View get() = findViewById(R.id.step_second_btn_next)

class WritingStepSecondActivity : BizActivity() {

    private var title: String = ""
    private lateinit var mWritingSection: WritingSection

    private lateinit var mComponentDirections: DirectionsComponent
    private lateinit var mComponentStep: StepComponent
    private lateinit var mComponentKnowledge: KnowledgeComponent
    private lateinit var mComponentAudioAnalysis: AudioAnalysisComponent
    private lateinit var mComponentPopupTip: PopupTipComponent

    private lateinit var mWordSearchWidget: WordSearchingWidget
    private lateinit var mImagePreviewer: ImagePreviewer

    // Views that may carry a search highlight. After any search, only the searched view stays in
    // this list, because clearHighlights removes every other entry.
    private val highlightedViews: MutableList<View> = mutableListOf()

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_homework_activity_writing_step_second)

        // Setup runs only when an intent is present. initViews must come before initEvents and
        // bindData, because both of those read the lateinit components that initViews assigns.
        if (intent != null) {
            title = requireNotNull(intent).getStringExtra(KEY_DATA_TITLE)
            // This extra holds the whole section serialized by Model.toJson in createIntent, not
            // an identifier, so the two sides must use matching Model serialization.
            mWritingSection = Model.fromJson(requireNotNull(intent).getStringExtra(KEY_DATA_SECTION_ID),
                    WritingSection::class.java)
            setTitle(title)

            initViews()
            initEvents()
            bindData()
        }
    }

    private fun initViews() {
        // directions
        mComponentDirections = DirectionsComponent(this, step_second_layout_view_root, false)
        // step
        mComponentStep = StepComponent(this, step_second_layout_view_root, false)
        // knowledge
        mComponentKnowledge = KnowledgeComponent(this, step_second_layout_view_root, false)
        // audio
        mComponentAudioAnalysis = AudioAnalysisComponent(this, step_second_layout_view_root, false)
        mComponentAudioAnalysis.setTopMargin(20f)
        // popup tip
        mComponentPopupTip = PopupTipComponent(this, step_second_layout_view_root, false)

        // The single search panel is shared by both event listeners. Closing it passes null to
        // clearHighlights, which matches no view, so every highlight is cleared.
        mWordSearchWidget = WordSearchingWidget.Builder(this)
                .setPresenter(DefaultWordSearchListener())
                .setListener(object : WordSearchingWidget.PanelListener {
                    override fun onPanelOpened(panel: View) {}

                    override fun onPanelDragStart(panel: View) {}

                    override fun onPanelClosed(panel: View) {
                        clearHighlights(null)
                    }
                }).build()

        mImagePreviewer = ImagePreviewer(this)

        //滚动到底部
        step_second_layout_view_root.post {
            step_second_layout_scrollview
                    .fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun initEvents() {

        // Only the directions and popup tip components get a listener. Events from the step,
        // knowledge and audio components are not handled here.
        mComponentDirections.setEventListener { event ->
            when (event) {
                is ComponentEvent.WordSearch -> searchAndHighlight(event.view, event.word)
                is ComponentEvent.ImagePreview -> mImagePreviewer.show(event.url)
            }
        }
        mComponentPopupTip.setEventListener { event ->
            when (event) {
                is ComponentEvent.WordSearch -> searchAndHighlight(event.view, event.word)
                is ComponentEvent.ImagePreview -> mImagePreviewer.show(event.url)
            }
        }

        step_second_btn_next.setOnClickListener {
            startActivity(WritingStepThirdActivity.createIntent(this, title, mWritingSection))
        }
    }

    // Clears highlights on every other view before searching, and adds the view only once.
    // Example: with [A] highlighted, a search from B clears A and leaves [B]; a second search from
    // B keeps [B] unchanged.
    private fun searchAndHighlight(view: View, query: String) {
        clearHighlights(view)
        mWordSearchWidget.search(query)
        if (highlightedViews.contains(view).not()) {
            highlightedViews.add(view)
        }
    }

    private fun clearHighlights(view: View?) {
        // An explicit iterator is used so entries can be removed while the list is being walked.
        val iterator = highlightedViews.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next != view) {
                // Views that are neither WordSearchingView nor MarkdownView are dropped from the
                // list without any clearing call. A MarkdownView is cleared through a JavaScript
                // function in its loaded page.
                when (next) {
                    is WordSearchingView -> next.clearHighlight()
                    is MarkdownView -> next.loadUrl("javascript:clearAllHighlightEffect()")
                }
                iterator.remove()
            }
        }
    }

    // Directions are built from the section alone. Every other component receives
    // WritingStep.SECOND, which selects this step's content from the same section.
    private fun bindData() {
        // directions
        mComponentDirections.render(WritingViewFactory.createDirections(mWritingSection))
        // step
        mComponentStep.render(WritingViewFactory.createStep(mWritingSection, this, WritingStep.SECOND))
        // knowledge
        mComponentKnowledge.render(WritingViewFactory.createKnowledge(mWritingSection, this, WritingStep.SECOND))
        // audio
        mComponentAudioAnalysis.render(WritingViewFactory.createAudioAnalysis(mWritingSection, this, WritingStep.SECOND))
        // popupTip
        mComponentPopupTip.render(WritingViewFactory.createPopupTip(mWritingSection, WritingStep.SECOND))
    }

    override fun onStop() {
        super.onStop()
        // Audio playback is paused whenever the screen stops. Its resources are released only in
        // onDestroy.
        mComponentAudioAnalysis.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mComponentAudioAnalysis.release()
    }

    override fun onBackPressed() {
        // Back presses are handled in order: first the image previewer, then collapsing an
        // expanded search panel, and only then the default action of leaving the screen.
        if (mImagePreviewer.handleBackPressed()) return
        if (mWordSearchWidget.isPanelExpanded) {
            mWordSearchWidget.collapsePanel()
        } else {
            super.onBackPressed()
        }
    }

    companion object {

        private const val KEY_DATA_TITLE = "key_data_title"
        private const val KEY_DATA_SECTION_ID = "key_data_section_id"

        /**
         * The extra keys written here must match the ones onCreate reads. The section travels as a
         * JSON string rather than as a Parcelable.
         */
        fun createIntent(context: Context, title: String, writingSection: WritingSection): Intent {
            return Intent(context, WritingStepSecondActivity::class.java)
                    .putExtra(KEY_DATA_TITLE, title)
                    .putExtra(KEY_DATA_SECTION_ID, Model.toJson(writingSection))
        }
    }

}

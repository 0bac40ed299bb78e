/*
 * Shows the first step of a writing exercise, built from a title and a JSON-encoded WritingSection
 * carried in the launching Intent. The directions, step and question-list components share one
 * linear root, and the audio analysis component sits in its own frame; WritingViewFactory fills
 * each of them in bindData. Tapping a word in the directions or questions goes through
 * showSearchResult, which resets earlier tapped views, runs the search in a panel widget and
 * tracks the tapped view. Tapping a word in the directions also reveals the rest of the page. The
 * next button opens WritingStepSecondActivity with the same data.
 */
package com.solvilix.biz.homework.writing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.solvilix.base.http.Model
import com.solvilix.biz.wordsearching.WordSearchingView
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget
import com.solvilix.bay.biz.wordsearching.widget.listener.DefaultWordSearchListener
import com.solvilix.biz.base.preview.ImagePreviewer
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.common.api.model.WritingSection
import com.solvilix.biz.homework.common.api.model.WritingStep
import com.solvilix.biz.homework.components.audio.analysis.AudioAnalysisComponent
import com.solvilix.biz.homework.components.directions.DirectionsComponent
import com.solvilix.biz.homework.components.questions.QuestionListComponent
import com.solvilix.biz.homework.writing.factory.WritingViewFactory
import com.solvilix.biz.homework.writing.components.step.StepComponent

class WritingStepFirstActivity : BizActivity() {
    private lateinit var mWritingSection: WritingSection
    private lateinit var mComponentDirections: DirectionsComponent
    private lateinit var mComponentStep: StepComponent
    private lateinit var mComponentQuestionList: QuestionListComponent
    private lateinit var mComponentAudioAnalysis: AudioAnalysisComponent
    private lateinit var mWordSearchWidget: WordSearchingWidget

    // 记录已查词的视图，查其他词或查词面板关闭时重置
    private val wordSearchViews: MutableList<WordSearchingView> = mutableListOf()
    private lateinit var mImagePreviewer: ImagePreviewer
    private var title: String = ""
    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_homework_activity_writing_step_first)

        // Setup runs only when an intent is present, and initViews must come before initEvent and
        // bindData because both use the lateinit components it creates.
        if (intent != null) {
            title = requireNotNull(intent).getStringExtra(KEY_DATA_TITLE)
            // The section arrives as the JSON string written by newIntent through Model.toJson, so
            // the key and the model class must match on both sides.
            mWritingSection = Model.fromJson(
                requireNotNull(intent).getStringExtra(KEY_DATA_WRITING_SECTION),
                WritingSection::class.java
            )
            setTitle(title)
            initViews()
            initEvent()
            bindData()
        }
    }

    private fun initViews() {
        val rootView = findViewById<LinearLayout>(R.id.step_first_layout_view_root)
        mComponentDirections = DirectionsComponent(this, rootView, false)
        mComponentStep = StepComponent(this, rootView, false)
        mComponentQuestionList = QuestionListComponent(this, rootView, false)
        mComponentAudioAnalysis =
            AudioAnalysisComponent(
                this,
                findViewById<FrameLayout>(R.id.step_first_audio_analysis_view_root),
                true
            )
                .apply {
                    setMinHeight(20f)
                }
        // Closing the panel resets every tracked word view, so no stale highlight stays after the
        // search result is dismissed.
        mWordSearchWidget = WordSearchingWidget.Builder(this)
            .setPresenter(DefaultWordSearchListener())
            .setListener(object : WordSearchingWidget.PanelListener {
                override fun onPanelClosed(panel: View) {
                    // Passing null means no view is kept, so every tracked view is reset and the
                    // list ends up empty.
                    closeOtherViews(null)
                }

                override fun onPanelOpened(panel: View) {
                }

                override fun onPanelDragStart(panel: View) {
                }
            })
            .build()
        mImagePreviewer = ImagePreviewer(this)
    }

    private fun initEvent() {
        mComponentDirections.setOnDirectionsListener { view, s ->
            showSearchResult(view, s)
            // Only a tap in the directions reveals the divider, audio analysis and next button; a
            // tap in the question list only searches.
            revealContent()
        }
        mComponentQuestionList.setOnQuestionListener { view, s ->
            showSearchResult(view, s)
        }
        findViewById<Button>(R.id.step_first_btn_next)
            .setOnClickListener {
                // The same title and section are passed on unchanged, and this activity stays on
                // the back stack.
                startActivity(WritingStepSecondActivity.createIntent(this, title, mWritingSection))
            }
    }

    /**
     * Example: after a tap in view A and then in view B, B's call resets A and drops it, searches,
     * then adds B. Another tap in B leaves the list as [B], because the contains check prevents
     * duplicates.
     */
    private fun showSearchResult(view: WordSearchingView, s: String) {
        closeOtherViews(view)
        mWordSearchWidget.search(s)
        if (!wordSearchViews.contains(view)) {
            wordSearchViews.add(view)
        }
    }

    private fun closeOtherViews(view: WordSearchingView?) {
        // Removal happens after the loop, because removing from wordSearchViews inside forEach
        // would throw ConcurrentModificationException.
        val toBeRemoved = mutableListOf<WordSearchingView>()
        wordSearchViews.forEach {
            // The view given as the argument is skipped and stays tracked; with null, no element
            // matches.
            if (it != view) {
                it.reset()
                toBeRemoved.add(it)
            }
        }
        wordSearchViews.removeAll(toBeRemoved)
    }

    private fun revealContent() {
        findViewById<View>(R.id.step_first_view_divider)
            .setVisible(true)
        findViewById<FrameLayout>(R.id.step_first_audio_analysis_view_root)
            .setVisible(true)
        findViewById<FrameLayout>(R.id.step_first_layout_next_btn)
            .setVisible(true)
        // The scroll is posted so it runs after the newly shown views have been laid out and can
        // reach the real bottom.
        findViewById<ScrollView>(R.id.step_first_scrollview)
            .post {
                findViewById<ScrollView>(R.id.step_first_scrollview)
                    .fullScroll(View.FOCUS_DOWN)
            }
    }

    private fun bindData() {
        mComponentDirections.setData(WritingViewFactory.createDirections(mWritingSection))
        // The question-list and audio analysis factories also get WritingStep.FIRST to pick this
        // step's content; createDirections takes only the section.
        mComponentStep.setData(WritingViewFactory.createSteps(mWritingSection, this, WritingStep.FIRST))
        mComponentQuestionList.setData(
            WritingViewFactory.createQuestions(
                mWritingSection,
                this,
                WritingStep.FIRST
            )
        )
        mComponentAudioAnalysis.setData(
            WritingViewFactory.createAudioAnalysis(
                mWritingSection,
                this,
                WritingStep.FIRST
            )
        )
    }

    override fun onStop() {
        super.onStop()
        // The audio analysis component gets the stop and destroy events from here, after the
        // activity's own handling.
        mComponentAudioAnalysis.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mComponentAudioAnalysis.onDestroy()
    }

    override fun onBackPressed() {
        // Back is handled in priority order: an open image preview consumes it first, then an
        // expanded search panel is collapsed, and only otherwise does the activity handle it
        // normally.
        if (mImagePreviewer.handleBackPressed()) {
            return
        } else if (mWordSearchWidget.isPanelExpanded) {
            mWordSearchWidget.collapsePanel()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val KEY_DATA_TITLE = "key_data_title"
        private const val KEY_DATA_WRITING_SECTION = "key_data_writing_section"

        /**
         * The section is sent as a JSON string extra, which onCreate decodes with Model.fromJson.
         */
        fun newIntent(context: Context, title: String, writingSection: WritingSection): Intent {
            return Intent(context, WritingStepFirstActivity::class.java).apply {
                putExtra(KEY_DATA_TITLE, title)
                putExtra(KEY_DATA_WRITING_SECTION, Model.toJson(writingSection))
            }
        }
    }
}

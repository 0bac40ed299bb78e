/*
 * Shows one listening section with an audio player component and a bottom component. The caller
 * builds the intent with createIntent, passing section ids, titles and a position. onCreate picks
 * that section, builds both components and loads the section from ExamApiService. The first load
 * and any retry go through fetchSection, which drives the indicator wrapper. Choosing another
 * section in the bottom component goes through fetchNextSectionData, which shows a progress dialog
 * and starts playback before binding. The audio service is bound in onStart and unbound in
 * onDestroy, and also in onStop after the original-text page is opened.
 */
package com.solvilix.biz.exam.plan.paper.listen.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeWith as subscribeWithError
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.exam.plan.common.api.model.ListenSection
import com.solvilix.biz.exam.plan.paper.listen.detail.components.audio.ComponentAudioPlayer
import com.solvilix.biz.exam.plan.web.ExamPlanWebViewListener
import com.solvilix.biz.web.WebIntentBuilder

import errors.ErrorHandler
import la.R
import examapi.ExamApiService
import com.solvilix.biz.exam.plan.paper.listen.detail.components.audio.AudioTitleMapper
import audiocache.AudioPlaybackStarter
import rx.Observable
import com.solvilix.biz.exam.plan.paper.listen.detail.components.bottom.ComponentBottom
import mapper.toAudioModel
import mapper.toBottomModel

import java.util.Locale

class ListenDetailActivity : BizActivity() {

    /**
     * Both components are assigned in setupComponents, which onCreate calls before any fetch can
     * bind data into them.
     */
    private lateinit var mCmpAudioPlayer: ComponentAudioPlayer
    private lateinit var mCmpBottom: ComponentBottom

    /**
     * Only the original-text callback sets this flag, so only that departure makes onStop release
     * the audio service; other stops keep the binding.
     */
    private var shouldStopAudio = false

    /**
     * Only onCreate assigns this id, and the failure-retry listener reloads it.
     */
    private var currentSectionId: String = ""

    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar_white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_listen_detail)
        intent?.let {
            // The position defaults to 0 and indexes both lists, so they must be aligned and
            // longer than it; position 2 takes the title and id at index 2.
            val sectionPosition = it.getIntExtra(KEY_SECTION_POSITION, 0)
            val sectionTitleList = it.getStringArrayListExtra(KEY_TITLE_LIST)
            val sectionIdList = it.getStringArrayListExtra(KEY_SECTION_ID_LIST)

            title = sectionTitleList[sectionPosition]
            currentSectionId = sectionIdList[sectionPosition]
            setupComponents(sectionPosition, sectionTitleList, sectionIdList)
            // The retry listener is registered before the first fetch so that a failure of that
            // fetch can already be retried.
            setupFailureRetry()
            fetchSection(currentSectionId)

        }
    }

    /**
     * Shows loading, then either shows the content and binds the section, or shows the failure
     * state and passes the error to ErrorHandler; bindLifecycle ties the subscription to this
     * activity.
     */
    private fun fetchSection(sectionId: String) {
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
        getSectionObservable(sectionId).bindLifecycle(this)
            .subscribeWithError({
                findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
                bindSection(it)
            }, {
                findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showFailure()
                ErrorHandler.handle(it)
            })
    }

    /**
     * The map step starts playback as a side effect before the subscriber binds the section;
     * exceptions thrown while starting are caught there, so the section still binds.
     */
    private fun fetchNextSectionData(sectionId: String) {
        showProgressDialog()
        getSectionObservable(sectionId).map { listenSection ->
            try {
                // A one-entry list pairing the mapped section title with the section's audio URLs.
                val record = listOf(AudioTitleMapper.toTitle(listenSection) to listenSection.audioUrls)
                AudioPlaybackStarter.startPlayback(this, record, "ListenDetailActivity", "exam_plan")
            } catch (e: Exception) {
            }
            listenSection
        }.bindLifecycle(this)
            .subscribeWithError({
                dismissProgressDialog()
                bindSection(it)
            }, {
                dismissProgressDialog()
                ErrorHandler.handle(it)
            })
    }

    private fun getSectionObservable(sectionId: String): Observable<ListenSection> {
        return ExamApiService.instance(this).fetchSection(sectionId)
    }

    private fun setupFailureRetry() {
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener {
            fetchSection(currentSectionId)
        }
    }

    /**
     * Both components receive models mapped from the same section.
     */
    private fun bindSection(listenSection: ListenSection) {
        mCmpAudioPlayer.bindViewModel(listenSection.toAudioModel())
        mCmpBottom.bindViewModel(listenSection.toBottomModel())
    }

    /**
     * The bottom component receives the position, ids and titles so it can offer the other
     * sections; the trailing block registers its callbacks.
     */
    private fun setupComponents(sectionPosition: Int, sectionTitleList: ArrayList<String>, sectionIdList: ArrayList<String>) {
        mCmpAudioPlayer = ComponentAudioPlayer(this, findViewById<LinearLayout>(R.id.detail_audio_view_root))
        mCmpBottom = ComponentBottom(this,
            findViewById<LinearLayout>(R.id.detail_bottom_view_root),
            sectionPosition,
            sectionIdList,
            sectionTitleList
        ) {
            // Updates the title and stops the current audio before the chosen section is fetched
            // and played.
            onSectionSelected { sectionId, sectionTitle ->
                title = sectionTitle
                mCmpAudioPlayer.stopAudio()
                fetchNextSectionData(sectionId)
            }
            // The flag is set before the web page opens, so the following onStop unbinds the audio
            // service; the text ids are formatted into the page query.
            onOriginalTextClick { text_ids ->
                shouldStopAudio = true
                startActivity(
                    WebIntentBuilder(this@ListenDetailActivity)
                        .url(
                            String.format(
                                Locale.US,
                                "https://web.exam-app.example/tp-camp/exam-assistant/section-page?text_ids=%s",
                                text_ids
                            )
                        )
                        .listener(ExamPlanWebViewListener::class.java)
                        .build()
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCmpAudioPlayer.unbindAudioService()
    }

    override fun onStart() {
        super.onStart()
        mCmpAudioPlayer.bindAudioService()
    }

    /**
     * Unbinds only when the flag is set, then clears it so later stops keep the binding.
     */
    override fun onStop() {
        super.onStop()
        if (shouldStopAudio) {
            mCmpAudioPlayer.unbindAudioService()
            shouldStopAudio = false
        }
    }

    companion object Launcher {

        private const val KEY_SECTION_ID_LIST = "key_section_ids"
        private const val KEY_TITLE_LIST = "key_title_list"
        private const val KEY_SECTION_POSITION = "key_section_position"

        fun createIntent(
            context: Context,
            sectionIds: List<String>,
            titleList: List<String>,
            currentSectionPosition: Int
        ) = Intent(context, ListenDetailActivity::class.java).apply {
            // These casts require callers to pass lists that are already ArrayList instances,
            // otherwise a ClassCastException is thrown.
            putStringArrayListExtra(KEY_SECTION_ID_LIST, sectionIds as ArrayList)
            putStringArrayListExtra(KEY_TITLE_LIST, titleList as ArrayList)
            putExtra(KEY_SECTION_POSITION, currentSectionPosition)
        }
    }
}

/*
 * Shows one phoneme's teaching material: an intro bubble, a video, detail audio, image and steps,
 * a tip and a note, all loaded by the id passed in the launching intent. onCreate binds the views
 * and wires the buttons. When injectedRepository is null, it also builds a repository and view
 * model, subscribes to their state and event flows, and asks for the content. Success states go to
 * renderLearning, which shows or hides each section by whether its data is present, and navigation
 * events open the practice screen. The video is stopped on pause and before moving on, and
 * TimeTracker runs between onStart and onStop.
 */
package com.solvilix.biz.phoneme.phoneme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import api.ApiServiceFactory

import com.solvilix.biz.phoneme.R
import com.solvilix.biz.phoneme.common.ImageLoader
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import com.solvilix.biz.phoneme.common.TimeTracker
import com.solvilix.biz.phoneme.common.ToastHelper
import com.solvilix.biz.phoneme.data.model.PhonemeLearning
import com.solvilix.biz.phoneme.widget.AudioBubbleView
import com.solvilix.biz.phoneme.widget.ChatBubbleView
import com.solvilix.biz.phoneme.widget.LoadingIndicator.LoadingIndicatorHelper
import com.solvilix.biz.phoneme.widget.NavBar
import com.solvilix.biz.phoneme.widget.StepsView
import com.solvilix.biz.phoneme.widget.TeachingVideoView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhonemeLearningActivity : PhonemeBaseActivity() {
    private lateinit var chatBubble: ChatBubbleView
    private lateinit var teachingVideo: TeachingVideoView
    private lateinit var audioDetail: AudioBubbleView
    private lateinit var ivDetailImage: ImageView
    private lateinit var tvDetailTitle: TextView
    private lateinit var stepsDetail: StepsView
    private lateinit var audioTip: AudioBubbleView
    private lateinit var tvTipTitle: TextView
    private lateinit var tvTipContent: TextView
    private lateinit var audioNote: AudioBubbleView
    private lateinit var tvNoteTitle: TextView
    private lateinit var tvNoteContent: TextView
    private lateinit var navBar: NavBar
    private lateinit var btnBack: ImageButton

    private lateinit var viewModel: PhonemeLearningViewModel
    /**
     * When this is non-null, onCreate builds no view model at all, so viewModel stays
     * uninitialized, nothing is loaded, and Next only stops the video.
     */
    private var injectedRepository: PhonemeLearningRepository? = null
    /**
     * Stays empty when the launching intent carries no id, and the empty value is still passed to
     * loadLearning.
     */
    private var phonemeId: String = ""

    companion object {
        @JvmStatic
        fun createIntent(context: Context, phonemeId: String): Intent =
            Intent(context, PhonemeLearningActivity::class.java).apply {
                // This key must match the one read in onCreate, or the screen receives an empty
                // id.
                putExtra("extra_phoneme_id", phonemeId)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phoneme_activity_phoneme_learning)

        // orEmpty turns a missing extra into an empty string instead of null.
        phonemeId = intent.getStringExtra("extra_phoneme_id").orEmpty()

        chatBubble = findViewById(R.id.chat_bubble_intro)
        teachingVideo = findViewById(R.id.teaching_video)
        audioDetail = findViewById(R.id.audio_detail)
        ivDetailImage = findViewById(R.id.iv_detail_image)
        tvDetailTitle = findViewById(R.id.tv_detail_title)
        stepsDetail = findViewById(R.id.steps_detail)
        audioTip = findViewById(R.id.audio_tip)
        tvTipTitle = findViewById(R.id.tv_tip_title)
        tvTipContent = findViewById(R.id.tv_tip_content)
        audioNote = findViewById(R.id.audio_note)
        tvNoteTitle = findViewById(R.id.tv_note_title)
        tvNoteContent = findViewById(R.id.tv_note_content)
        navBar = findViewById(R.id.nav_bar)
        btnBack = findViewById(R.id.btn_back)

        // A fixed intro bubble built from a plain, a highlighted and a plain text segment, set
        // before any content loads.
        chatBubble.setBubbles(
            listOf(
                ChatBubbleView.Bubble.Text("请我们的"),
                ChatBubbleView.Bubble.Highlight("外教示范"),
                ChatBubbleView.Bubble.Text("一下")
            )
        )

        btnBack.setOnClickListener {
            navigateToOverview()
        }

        navBar.setOnPrev { finish() }
        // The isInitialized check is needed because viewModel is assigned only in the setup block
        // below; without it, Next would throw when setup failed before assignment or was skipped.
        navBar.setOnNext {
            teachingVideo.stop()
            if (::viewModel.isInitialized) viewModel.next()
        }

        if (injectedRepository == null) {
            // Covers service lookup, view model creation, flow binding and the first load request,
            // so a failure in any of them ends in the same toast.
            try {
                val service = ApiServiceFactory.get(this)
                val repository = PhonemeLearningRepositoryImpl(service)
                // ViewModelProvider keeps one view model per activity across configuration
                // changes, so on recreation the existing instance is returned and the new factory
                // and repository go unused. loadLearning is still called again with the same id.
                viewModel = ViewModelProvider(
                    this,
                    PhonemeLearningViewModel.Factory(repository)
                )[PhonemeLearningViewModel::class.java]
                bindViewModel()
                viewModel.loadLearning(phonemeId)
            } catch (e: Exception) {
                // setup failures are reported with a toast; the screen stays without content
                ToastHelper.showToast(this)
            }
        }
    }

    /**
     * While the video is fullscreen, the back request is reported as handled without delegating,
     * so the screen does not return to the overview.
     */
    override fun handleBackToOverview(): Boolean {
        if (teachingVideo.isInFullscreenMode()) {
            return true
        }
        return super.handleBackToOverview()
    }

    override fun onPause() {
        super.onPause()
        // Stopping here keeps playback from continuing once the screen loses focus.
        teachingVideo.stop()
    }

    override fun onStart() {
        super.onStart()
        TimeTracker.start()
    }

    override fun onStop() {
        super.onStop()
        TimeTracker.stop()
    }

    private fun bindViewModel() {
        // Collection runs on the main thread until lifecycleScope is cancelled when the activity
        // is destroyed, so states keep arriving while the activity is stopped. Any state other
        // than loading, success or error only hides the indicator.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.state.collect { state ->
                when (state) {
                    is PhonemeLearningState.PhonemeLearningLoading -> LoadingIndicatorHelper.show(this@PhonemeLearningActivity)
                    is PhonemeLearningState.PhonemeLearningSuccess -> {
                        LoadingIndicatorHelper.hide(this@PhonemeLearningActivity)
                        renderLearning(state.learning)
                    }
                    is PhonemeLearningState.PhonemeLearningError -> {
                        LoadingIndicatorHelper.hide(this@PhonemeLearningActivity)
                        ToastHelper.showToast(this@PhonemeLearningActivity)
                    }
                    else -> LoadingIndicatorHelper.hide(this@PhonemeLearningActivity)
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Only GoPhonemePractice events are acted on; any other event is ignored.
            viewModel.events.collect { event ->
                if (event is PhonemePracticeNavigation.GoPhonemePractice) {
                    startActivity(PhonemePracticeActivity.createIntent(this@PhonemeLearningActivity, event.phonemeId))
                }
            }
        }
    }

    /**
     * Each media section uses only the first URL of its list. Every section except the video sets
     * visibility in both branches, so a later success state hides sections that became empty. An
     * empty video list leaves any earlier video in place.
     */
    private fun renderLearning(learning: PhonemeLearning) {
        if (learning.videoUrls.isNotEmpty()) {
            teachingVideo.setVideoUrl(learning.videoUrls[0], null, 0)
        }
        if (learning.detailAudioUrls.isNotEmpty()) {
            // The duration is converted with toInt before it is passed on, and only the detail
            // audio gets a third argument.
            audioDetail.setAudio(learning.detailAudioUrls[0], learning.detailAudioDuration.toInt(), false)
            audioDetail.visibility = View.VISIBLE
        } else {
            audioDetail.visibility = View.GONE
        }
        if (learning.detailImageUrls.isNotEmpty()) {
            ivDetailImage.visibility = View.VISIBLE
            ImageLoader.loadImageWithoutPlaceholder(ivDetailImage, learning.detailImageUrls[0])
        } else {
            ivDetailImage.visibility = View.GONE
        }
        // The title and the steps list are shown or hidden together, so a heading never appears
        // without its steps.
        if (learning.detailContents.isNotEmpty()) {
            tvDetailTitle.visibility = View.VISIBLE
            stepsDetail.visibility = View.VISIBLE
            stepsDetail.setSteps(learning.detailContents)
        } else {
            tvDetailTitle.visibility = View.GONE
            stepsDetail.visibility = View.GONE
        }
        if (learning.tipAudioUrls.isNotEmpty()) {
            audioTip.setAudio(learning.tipAudioUrls[0], learning.tipAudioDuration.toInt())
            audioTip.visibility = View.VISIBLE
        } else {
            audioTip.visibility = View.GONE
        }
        // The tip and the note are text sections, each gated on a non-empty string, with their
        // titles toggled alongside them.
        if (learning.tipContent.isNotEmpty()) {
            tvTipTitle.visibility = View.VISIBLE
            tvTipContent.visibility = View.VISIBLE
            tvTipContent.text = learning.tipContent
        } else {
            tvTipTitle.visibility = View.GONE
            tvTipContent.visibility = View.GONE
        }
        if (learning.noteAudioUrls.isNotEmpty()) {
            audioNote.setAudio(learning.noteAudioUrls[0], learning.noteAudioDuration.toInt())
            audioNote.visibility = View.VISIBLE
        } else {
            audioNote.visibility = View.GONE
        }
        if (learning.noteContent.isNotEmpty()) {
            tvNoteTitle.visibility = View.VISIBLE
            tvNoteContent.visibility = View.VISIBLE
            tvNoteContent.text = learning.noteContent
        } else {
            tvNoteTitle.visibility = View.GONE
            tvNoteContent.visibility = View.GONE
        }
    }

}

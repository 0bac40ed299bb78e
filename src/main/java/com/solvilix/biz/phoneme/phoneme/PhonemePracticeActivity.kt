/*
 * Runs one word-pronunciation practice screen. It reads a phoneme id from the launching intent,
 * builds a view model over an API-backed repository, and renders each word state the view model
 * emits. A RecordController owns the microphone: the mic button toggles it, its state flow drives
 * the button, and each Result is reported back through viewModel.recordAttempt. The reference text
 * sent with each upload is refreshed in showWord from the current word. View model events either
 * open the summary screen or close this activity.
 */
package com.solvilix.biz.phoneme.phoneme

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.solvilix.biz.phoneme.common.BayRTXParser
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import com.solvilix.biz.phoneme.common.TimeTracker
import com.solvilix.biz.phoneme.common.ToastHelper
import com.solvilix.biz.phoneme.hivoice.RecordController
import com.solvilix.biz.phoneme.hivoice.RecordState
import com.solvilix.biz.phoneme.widget.ChatBubbleView
import com.solvilix.biz.phoneme.widget.FollowPlayer
import com.solvilix.biz.phoneme.widget.LoadingIndicator.LoadingIndicatorHelper
import com.solvilix.biz.phoneme.widget.MicButton
import com.solvilix.biz.phoneme.widget.NavBar
import com.solvilix.biz.phoneme.widget.SmallHollowPlayer
import com.solvilix.biz.phoneme.widget.StarsBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import api.ApiServiceFactory.PhonemeApiProviderInstance
import audio.AudioPlayer
import com.solvilix.news.R

class PhonemePracticeActivity : PhonemeBaseActivity() {

    private lateinit var chatBubble: ChatBubbleView
    private lateinit var tvWordContent: TextView
    private lateinit var tvWordPhoneme: TextView
    private lateinit var tvTipContent: TextView
    private lateinit var btnBack: ImageButton
    private lateinit var btnHollowPlayer: SmallHollowPlayer
    private lateinit var btnFollowPlayer: FollowPlayer
    private lateinit var micButton: MicButton
    private lateinit var starsBar: StarsBar
    private lateinit var tvScorePraise: TextView
    private lateinit var navBar: NavBar
    private lateinit var viewModel: PhonemePracticeViewModel
    private lateinit var recordController: RecordController

    /**
     * Empty when the intent carries no extra; it is passed unchanged to the view model factory.
     */
    private var phonemeId: String = ""
    /**
     * Tag-stripped text of the current word, rewritten on every success state and sent by
     * submitRecording as the text to score.
     */
    private var parsedContent = ""
    /**
     * Content of the last word whose audio was bound as new; it stays null until the first
     * non-empty word arrives.
     */
    private var lastWordContent: String? = null
    private var repository: PhonemePracticeRepository? = null

    companion object {
        private const val EXTRA_PHONEME_ID = "extra_phoneme_id"
        private const val REQUEST_PERMISSION_CODE = 1001

        @JvmStatic
        fun createIntent(context: Context, phonemeId: String): Intent {
            return Intent(context, PhonemePracticeActivity::class.java).apply {
                putExtra(EXTRA_PHONEME_ID, phonemeId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phoneme_activity_phoneme_practice)

        phonemeId = intent.getStringExtra(EXTRA_PHONEME_ID).orEmpty()

        btnBack = findViewById(R.id.btn_back)
        chatBubble = findViewById(R.id.chat_bubble_intro)
        tvWordContent = findViewById(R.id.tv_word_content)
        tvWordPhoneme = findViewById(R.id.tv_word_phoneme)
        btnHollowPlayer = findViewById(R.id.btn_hollow_player)
        btnFollowPlayer = findViewById(R.id.btn_follow_player)
        tvTipContent = findViewById(R.id.tv_tip_content)
        starsBar = findViewById(R.id.stars_bar)
        tvScorePraise = findViewById(R.id.tv_score_praise)
        micButton = findViewById(R.id.mic_button)
        navBar = findViewById(R.id.nav_bar)

        chatBubble.setMessages(
            listOf(
                ChatBubbleView.ChatBubbleMessage.ChatBubbleTextMessage("下面跟我来进行单词"),
                ChatBubbleView.ChatBubbleMessage.ChatBubbleOptionMessage("跟读练习"),
                ChatBubbleView.ChatBubbleMessage.ChatBubbleTextMessage("吧~")
            )
        )

        btnBack.setOnClickListener { navigateToOverview() }
        // Prev and next only ask the view model to move; the new word comes back through the state
        // collector in bindViewModel.
        navBar.setOnPrev { viewModel.previous() }
        navBar.setOnNext { viewModel.next() }

        recordController = RecordController(this)

        // Shared by both players, so tapping either one ends an in-progress recording; in any
        // other state the tap changes nothing here.
        fun interruptRecorder() {
            if (recordController.state.value is RecordState.Recording) {
                recordController.stopRecording()
            }
        }

        btnHollowPlayer.setOnClickListener {
            interruptRecorder()
        }

        btnFollowPlayer.setOnClickListener {
            interruptRecorder()
        }

        micButton.setOnRecordToggle {
            // A Recording state stops capture; Idle or a previous Result starts a new attempt
            // through the permission check; Error is ignored, so the button does nothing until the
            // state changes.
            when (recordController.state.value) {
                is RecordState.Recording -> recordController.stopRecording()
                RecordState.Idle, is RecordState.Result -> toggleRecording()
                RecordState.Error -> {}
            }
        }

        // Observe recording state: drive UI and record attempts
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Main.immediate applies each state without re-dispatching when already on the main
            // thread. Every Result records an attempt, with a null text sent as an empty string,
            // and only a score of exactly 5 also plays the sound.
            recordController.state.collect { state ->
                micButton.setRecordState(state)
                if (state is RecordState.Result) {
                    // Record the attempt
                    viewModel.recordAttempt(state.text ?: "", state.score)
                    if (state.score == 5) {
                        AudioPlayer.playSound(this@PhonemePracticeActivity, R.raw.phoneme_great)
                    }
                }
            }
        }

        if (repository == null) {
            try {
                val service = PhonemeApiProviderInstance.provide(this)
                val repository = PhonemePracticeRepositoryImpl(service)
                // The factory carries phonemeId into the view model, and ViewModelProvider keys
                // the instance to this activity. bindViewModel launches its collectors before
                // load() runs, so they are already subscribed when load() starts.
                val factory = PhonemePracticeViewModel.Factory(repository, phonemeId)
                viewModel = ViewModelProvider(this, factory)
                    .get(PhonemePracticeViewModel::class.java)
                bindViewModel()
                viewModel.load()
            } catch (_: Exception) {}
        }
    }

    /**
     * Starts two independent collectors on the activity lifecycle: one renders screen states, the
     * other handles one-off navigation events.
     */
    private fun bindViewModel() {
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.state.collect { state ->
                when (state) {
                    is PhonemePracticeState.PhonemePracticeLoading -> {
                        LoadingIndicatorHelper.show(this@PhonemePracticeActivity)
                    }
                    is PhonemePracticeState.PhonemePracticeSuccess -> {
                        LoadingIndicatorHelper.hide(this@PhonemePracticeActivity)
                        showWord(state)
                    }
                    is PhonemePracticeState.PhonemePracticeError -> {
                        // On error the indicator is hidden and a toast shown, but the word views
                        // keep whatever they last displayed.
                        LoadingIndicatorHelper.hide(this@PhonemePracticeActivity)
                        ToastHelper.showToast(this@PhonemePracticeActivity)
                    }
                    else -> {
                        LoadingIndicatorHelper.hide(this@PhonemePracticeActivity)
                    }
                }
            }
        }
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.events.collect { event ->
                when (event) {
                    is PhonemeSummaryNavigation.GoPhonemeSummary -> {
                        startActivity(PhonemeSummaryActivity.createIntent(this@PhonemePracticeActivity, event.phonemeId))
                    }
                    // The default navigation event closes the screen instead of opening the
                    // summary.
                    PhonemeSummaryNavigation.PhonemeSummaryNavigationDefault -> {
                        finish()
                    }
                }
            }
        }
    }

    private fun toggleRecording() {
        // With permission, the upload starts at once; without it, the request goes out and
        // onRequestPermissionsResult starts the upload after a grant.
        if (recordController.hasRecordPermission()) {
            submitRecording()
        } else {
            recordController.requestPermission(this, REQUEST_PERMISSION_CODE)
        }
    }

    private fun submitRecording() {
        // Reached from both the direct path and the permission callback, so both call reset()
        // before uploading the current parsedContent.
        viewModel.reset()
        recordController.upload(parsedContent)
    }

    override fun onDestroy() {
        super.onDestroy()
        recordController.release()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked; an empty result (a cancelled request) or a
        // denial starts nothing.
        if (requestCode == REQUEST_PERMISSION_CODE &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            submitRecording()
        }
    }

    override fun onStart() {
        super.onStart()
        // Timing runs only while the screen is started, since onStop stops it.
        TimeTracker.start()
    }

    override fun onStop() {
        super.onStop()
        TimeTracker.stop()
        // Pause recording if active
        if (recordController.state.value is RecordState.Recording) {
            // Leaving the foreground pauses an active recording rather than stopping it, so no
            // Result is produced by this step.
            recordController.pause()
        }
    }

    private fun updateWordContent(wordContent: String, wordPhoneme: String) {
        tvWordContent.text = BayRTXParser.toSpannable(wordContent)
        tvWordPhoneme.text = BayRTXParser.toSpannable(wordPhoneme)
    }

    private fun showWord(state: PhonemePracticeState.PhonemePracticeSuccess) {
        val w = state.word
        updateWordContent(w.content, w.wordPhoneme)
        // The tip text is shown as is, while content and phoneme go through
        // BayRTXParser.toSpannable.
        tvTipContent.text = w.tipPracticingContent

        // Only bind audio as new when the word changes
        val isNew = w.content.isNotEmpty() && w.content != lastWordContent
        btnHollowPlayer.bindAudio(w.audioUrls, isNew)
        if (isNew) lastWordContent = w.content

        // Follow player gets the recorded audio URL, if any
        val url = state.recordUrl
        // The second argument is true when there is no recording URL, either null or empty.
        btnFollowPlayer.update(url, url.isNullOrEmpty(), true)
        parsedContent = BayRTXParser.stripTags(w.content)

        // Score praise: Good!/Great! when score >= 4
        val score = state.scoreLevel
        // Score 4 shows "Good!", 5 or higher shows "Great!", and 3 or lower hides the praise text.
        if (score >= 4) {
            tvScorePraise.visibility = View.VISIBLE
            tvScorePraise.text = if (score == 4) "Good!" else "Great!"
        } else {
            tvScorePraise.visibility = View.GONE
        }

        // Stars only for actual scored results
        if (score != 0) {
            starsBar.visibility = View.VISIBLE
            starsBar.setStars(score)
        } else {
            starsBar.visibility = View.GONE
        }

        // Gate navigation on pronunciation
        navBar.setNextEnabled(score != 0)
    }
}

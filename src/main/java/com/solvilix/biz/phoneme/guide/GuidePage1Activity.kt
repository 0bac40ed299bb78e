/*
 * Shows the first guide page with a fixed chat bubble, an optional teaching video and a numbered
 * list of key points. onCreate binds the views, wires navigation and then builds the API service,
 * repository, factory and view model. Collecting the view model's state fills the page on Success
 * and shows a toast on Error, while Loading leaves it unchanged. The video is paused when moving
 * to page 2 and whenever the activity pauses. Back handling gives the video the first chance to
 * consume the event.
 */
package com.solvilix.biz.phoneme.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.resources.Id
import app.resources.Layout
import api.ApiServiceFactory
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import com.solvilix.biz.phoneme.common.ToastHelper
import com.solvilix.biz.phoneme.data.model.GuideModel
import com.solvilix.biz.phoneme.widget.ChatBubbleView
import com.solvilix.biz.phoneme.widget.NavBar
import com.solvilix.biz.phoneme.widget.TeachingVideoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * Page 1 of the guide lesson — presents the introductory video and step callouts.
 *
 * The screen observes `GuideState` for success/error to render page contents.
 */
class GuidePage1Activity : PhonemeBaseActivity() {

    private lateinit var viewModel: GuideCoverViewModel
    private var repository: GuideRepository? = null

    private lateinit var chatBubble: ChatBubbleView
    private lateinit var teachingVideo: TeachingVideoView
    private lateinit var stepsTitle: TextView
    private lateinit var stepsContainer: LinearLayout
    private lateinit var navBar: NavBar
    private lateinit var btnBack: ImageButton
    private lateinit var scrollContainer: NestedScrollView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layout.phoneme_activity_guide_page1)

        // bind UI
        chatBubble = findViewById(Id.chat_bubble)
        teachingVideo = findViewById(Id.teaching_video)
        stepsTitle = findViewById(Id.tv_steps_title)
        stepsContainer = findViewById(Id.steps_container)
        navBar = findViewById(Id.nav_bar)
        btnBack = findViewById(Id.btn_back)
        scrollContainer = findViewById(Id.scroll_container)

        // initial chat messages
        chatBubble.setMessages(
            listOf(
                ChatBubbleView.ChatBubbleMessage.ChatBubbleTextMessage("首先来看"),
                ChatBubbleView.ChatBubbleMessage.ChatBubbleOptionMessage("课程介绍"),
                ChatBubbleView.ChatBubbleMessage.ChatBubbleTextMessage("吧！")
            )
        )

        navBar.setOnPrev {
            // Previous closes this page, returning to whatever activity started it.
            finish()
        }
        navBar.setOnNext {
            // The video is paused before page 2 starts. onPause pauses it again as this activity
            // leaves the foreground.
            teachingVideo.pause()
            val intent = GuidePage2Activity.createIntent(this)
            startActivity(intent)
        }

        btnBack.setOnClickListener {
            navigateToOverview()
        }

        // prepare viewmodel and repository if needed
        if (repository == null) {
            try {
                val apiService = ApiServiceFactory.create(this)
                val repo = GuideRepositoryImpl(apiService)
                val factory = GuideCoverViewModel.Factory(repo)
                viewModel = ViewModelProvider(this, factory).get(GuideCoverViewModel::class.java)
                // Collection starts only after viewModel is assigned, because bindViewModel reads
                // the lateinit property.
                bindViewModel()
            } catch (ex: Exception) {
                // failures are ignored; the page stays without guide content
            }
        }
    }

    private fun bindViewModel() {
        // Main.immediate runs the collector at once when already on the main thread. The
        // lifecycleScope keeps collecting until the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // A StateFlow hands the collector its current value first, so an already loaded model
            // is bound immediately.
            viewModel.uiState.collect { state ->
                when (state) {
                    is GuideState.Success -> bindPage(state.model)
                    is GuideState.Error -> ToastHelper.showToast(this@GuidePage1Activity)
                    else -> {}
                }
            }
        }
    }

    private fun bindPage(model: GuideModel) {
        val data = model.page1
        // A missing page1 or a null URL list both become empty, which hides the video. Otherwise
        // only the first URL is played.
        val urls = data?.videoUrls.orEmpty()
        if (urls.isNotEmpty()) {
            teachingVideo.setVisibility(View.VISIBLE)
            teachingVideo.play(urls[0], null, 0)
        } else {
            teachingVideo.setVisibility(View.GONE)
        }

        val steps = data?.keyPoints.orEmpty()
        showSteps(steps)
    }

    private fun showSteps(steps: List<String>) {
        // Clearing first stops a repeated Success from appending a second copy of the steps.
        stepsContainer.removeAllViews()
        val inflater = LayoutInflater.from(this)
        steps.forEachIndexed { index, text ->
            val view = inflater.inflate(Layout.phoneme_item_guide_step, stepsContainer, false)
            val idx = view.findViewById<TextView>(Id.tv_step_index)
            val tvText = view.findViewById<TextView>(Id.tv_step_text)
            // Numbering is one-based, so steps ["a", "b"] show indices "1" and "2".
            idx.text = (index + 1).toString()
            tvText.text = text
            stepsContainer.addView(view)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback whenever the page leaves the foreground, including when page 2 opens on
        // top.
        teachingVideo.pause()
    }

    override fun handleBackToOverview(): Boolean {
        // If the video handles the back press itself, the event ends here. Otherwise the base
        // activity's overview handling runs.
        if (teachingVideo.handleBackPressed()) {
            return true
        }
        return super.handleBackToOverview()
    }

    companion object {
        /**
         * Lets Java callers invoke createIntent as a static method on the activity class.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, GuidePage1Activity::class.java)
        }
    }
}

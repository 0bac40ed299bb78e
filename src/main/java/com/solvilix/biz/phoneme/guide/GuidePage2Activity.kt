/*
 * Runs the guide's second page: a teaching video and numbered key points taken from the guide's
 * page 2, loaded through this page's own GuideCoverViewModel. Each collected Success replaces the
 * video and rebuilds the key-point rows, an Error only shows a toast, and other states are
 * ignored. The nav bar's previous button closes this page, while its next button and the back
 * button return to the overview.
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import api.ApiServiceFactory
import app.resources.Id
import app.resources.Layout
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import com.solvilix.biz.phoneme.common.ToastHelper
import com.solvilix.biz.phoneme.widget.ChatBubbleView
import com.solvilix.biz.phoneme.widget.NavBar
import com.solvilix.biz.phoneme.widget.TeachingVideoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Page 2 of the guide lesson: the second teaching video and its key points. Its next button ends
 * the guide and returns to the course overview.
 */
class GuidePage2Activity : PhonemeBaseActivity() {

    private lateinit var viewModel: GuideCoverViewModel
    private lateinit var teachingVideo: TeachingVideoView
    private lateinit var stepsContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layout.phoneme_activity_guide_page1)

        teachingVideo = findViewById(Id.teaching_video)
        stepsContainer = findViewById(Id.steps_container)
        findViewById<ChatBubbleView>(Id.chat_bubble).setMessages(
            listOf(
                ChatBubbleView.ChatBubbleMessage.ChatBubbleTextMessage("再来看看"),
                ChatBubbleView.ChatBubbleMessage.ChatBubbleOptionMessage("学习方法"),
                ChatBubbleView.ChatBubbleMessage.ChatBubbleTextMessage("吧！")
            )
        )
        val navBar = findViewById<NavBar>(Id.nav_bar)
        // finish() closes just this page, which returns to whichever page opened it.
        navBar.setOnPrev { finish() }
        navBar.setOnNext {
            // Pausing here stops playback before the overview is opened; onPause also pauses it
            // whenever the page leaves the foreground.
            teachingVideo.pause()
            navigateToOverview()
        }
        findViewById<ImageButton>(Id.btn_back).setOnClickListener { navigateToOverview() }

        val factory = GuideCoverViewModel.Factory(GuideRepositoryImpl(ApiServiceFactory.create(this)))
        // The view model is scoped to this activity, so it is a separate instance from the cover
        // page's view model even though both use the same classes.
        viewModel = ViewModelProvider(this, factory).get(GuideCoverViewModel::class.java)
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.uiState.collect { state ->
                when (state) {
                    is GuideState.Success -> {
                        val urls = state.model.page2?.videoUrls.orEmpty()
                        if (urls.isNotEmpty()) {
                            teachingVideo.visibility = View.VISIBLE
                            // Only the first URL of page 2 is played; when there is none, the
                            // video view is hidden instead.
                            teachingVideo.play(urls[0], null, 0)
                        } else {
                            teachingVideo.visibility = View.GONE
                        }
                        // Clearing first means a second Success replaces the rows instead of
                        // adding a duplicate set.
                        stepsContainer.removeAllViews()
                        val inflater = LayoutInflater.from(this@GuidePage2Activity)
                        state.model.page2?.keyPoints.orEmpty().forEachIndexed { index, text ->
                            val view = inflater.inflate(Layout.phoneme_item_guide_step, stepsContainer, false)
                            // Steps are numbered from 1, so key points a and b show as 1 a and 2
                            // b.
                            view.findViewById<TextView>(Id.tv_step_index).text = (index + 1).toString()
                            view.findViewById<TextView>(Id.tv_step_text).text = text
                            stepsContainer.addView(view)
                        }
                    }
                    is GuideState.Error -> ToastHelper.showToast(this@GuidePage2Activity)
                    else -> {}
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback whenever the page leaves the foreground. This includes when the back
        // button opens the overview, since that button does not pause the video itself.
        teachingVideo.pause()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, GuidePage2Activity::class.java)
    }
}

/*
 * Shows the guide's cover page. It loads the guide through a GuideCoverViewModel built on
 * GuideRepositoryImpl and renders each state it collects: Success fills in the numbered key points
 * of page 1, Error shows a retry button and a toast, and other states change nothing. The start
 * button opens GuidePage1Activity, and the back button returns to the overview.
 */
package com.solvilix.biz.phoneme.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import com.solvilix.biz.phoneme.common.ToastHelper
import com.solvilix.news.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import api.ApiServiceFactory
import kotlin.jvm.JvmStatic

/** The cover page of the course guide, opened from the overview's guide row. */
class GuideCoverActivity : PhonemeBaseActivity() {

    private lateinit var viewModel: GuideCoverViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phoneme_activity_guide_cover)

        val points = findViewById<TextView>(R.id.tv_guide_cover_points)
        val retry = findViewById<View>(R.id.btn_guide_cover_retry)
        findViewById<View>(R.id.btn_back).setOnClickListener { navigateToOverview() }
        findViewById<View>(R.id.btn_guide_cover_start).setOnClickListener {
            startActivity(GuidePage1Activity.createIntent(this))
        }
        // The listener reads viewModel only when it is clicked, and onCreate has assigned it
        // further down by then. Hiding the button first keeps it out of reach until a new Error
        // shows it again.
        retry.setOnClickListener {
            retry.visibility = View.GONE
            viewModel.fetchGuideLesson()
        }

        val factory = GuideCoverViewModel.Factory(GuideRepositoryImpl(ApiServiceFactory.create(this)))
        // ViewModelProvider keeps one view model per activity across recreation, and it uses the
        // factory only when none exists yet.
        viewModel = ViewModelProvider(this, factory).get(GuideCoverViewModel::class.java)
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.uiState.collect { state ->
                when (state) {
                    is GuideState.Success -> {
                        // The cover lists the guide's key points, numbered from 1.
                        points.text = state.model.page1?.keyPoints.orEmpty()
                            .mapIndexed { index, text -> "${index + 1}. $text" }
                            .joinToString("\n")
                    }
                    is GuideState.Error -> {
                        retry.visibility = View.VISIBLE
                        ToastHelper.showToast(this@GuideCoverActivity)
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, GuideCoverActivity::class.java)
    }
}

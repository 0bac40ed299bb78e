/*
 * Shows a list of units and lessons, with a guide, that OverviewViewModel loads. onCreate builds
 * the service, repository and view model, binds to the view model, then asks it to fetch units.
 * The view model's state drives the progress bar and the adapter, and its events open the guide
 * cover, review or lesson index screens. Lesson taps in the adapter go back to the view model, and
 * each resume reports progress to it.
 */
package com.solvilix.biz.phoneme.overview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.Id
import app.resources.Layout
import api.ApiServiceFactory
import com.solvilix.biz.phoneme.common.PhonemeBaseActivity
import com.solvilix.biz.phoneme.common.ToastHelper
import com.solvilix.biz.phoneme.guide.GuideCoverActivity
import com.solvilix.biz.phoneme.lesson.LessonIndexActivity
import com.solvilix.biz.phoneme.lesson.ReviewActivity
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OverviewActivity : PhonemeBaseActivity() {
    private lateinit var viewModel: OverviewViewModel
    private lateinit var adapter: LessonOverviewAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private var decoration: OverviewDecoration? = null
    /**
     * Stays false until the first onResume finishes, so only that first call passes true to
     * onProgressComplete.
     */
    private var resumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layout.phoneme_activity_overview)

        recyclerView = findViewById(Id.overview_recycler)
        progressBar = findViewById(Id.progress_bar)
        findViewById<ImageButton>(Id.btn_back).setOnClickListener { finish() }

        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = LessonOverviewAdapter()
        recyclerView.adapter = adapter

        if (decoration == null) {
            // A setup failure is reported to the user, leaving viewModel uninitialized and the list empty.
            try {
                val service = ApiServiceFactory.create(this)
                val repository = OverviewRepositoryImpl(service)
                val factory = OverviewViewModel.Factory(repository)
                // ViewModelProvider returns the view model already kept for this activity, if
                // there is one, so the factory only builds a new one when none exists yet.
                viewModel = ViewModelProvider(this, factory)[OverviewViewModel::class.java]
                // Binding comes before fetchUnits so the collectors and the click listener are in
                // place when the first results arrive.
                bindViewModel()
                viewModel.fetchUnits()
            } catch (_: Exception) {
                progressBar.visibility = View.GONE
                ToastHelper.showToast(this@OverviewActivity)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped when setup in onCreate failed, because reading the uninitialized lateinit
        // viewModel would throw.
        if (::viewModel.isInitialized) {
            // Passes true on the first resume, right after onCreate, and false on every later
            // resume.
            viewModel.onProgressComplete(1.0f, !resumed)
        }
        resumed = true
    }

    private fun bindViewModel() {
        // Both collectors run in lifecycleScope, so they stop when the activity is destroyed;
        // Main.immediate starts them at once on the main thread instead of queueing them.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.uiState.collect { state ->
                when (state) {
                    is OverviewState.Loading -> progressBar.visibility = View.VISIBLE
                    is OverviewState.Success -> {
                        progressBar.visibility = View.GONE
                        adapter.setData(state.guide, state.units)
                    }
                    is OverviewState.Error -> {
                        progressBar.visibility = View.GONE
                        ToastHelper.showToast(this@OverviewActivity)
                    }
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Each event opens one screen: no selected lesson opens the guide cover, a started
            // lesson opens its review, and a locked lesson opens the lesson index.
            viewModel.events.collect { event ->
                when (event) {
                    is OverviewEvent.NoLessonSelected -> {
                        startActivity(GuideCoverActivity.createIntent(this@OverviewActivity))
                    }
                    is OverviewEvent.LessonStarted -> {
                        startActivity(ReviewActivity.createIntent(this@OverviewActivity, event.started))
                    }
                    is OverviewEvent.LessonLocked -> {
                        startActivity(LessonIndexActivity.createIntent(this@OverviewActivity))
                    }
                }
            }
        }

        // Forwards each tapped lesson, with its unit and lesson indices, to the view model.
        adapter.setOnLessonClickListener { unitIndex, lessonIndex, lesson ->
            viewModel.onLessonClick(unitIndex, lessonIndex, lesson)
        }
    }

    companion object {
        /**
         * Lets Java code call createIntent as a static method on OverviewActivity.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, OverviewActivity::class.java)
    }
}

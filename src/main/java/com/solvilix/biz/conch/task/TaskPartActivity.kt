/*
 * Shows four part cards for one course task and opens a part screen when a card is tapped.
 * onCreate reads the course and task ids from intent extras, decodes the optional task JSON and
 * draws the cards at progress 0 before any data arrives. It then builds a TaskPartViewModel
 * through its factory. The view model's state flow redraws the cards, and its event flow starts
 * PartIndexActivity or PartHighArticleActivity. Data is reloaded on every resume once the view
 * model exists, and card taps go to viewModel.openPart.
 */
package com.solvilix.biz.conch.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.solvilix.biz.conch.R
import com.solvilix.biz.conch.api.model.Task
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.common.ConchConfig
import com.solvilix.biz.conch.common.CourseLevel
import com.solvilix.biz.conch.parts.PartHighArticleActivity
import com.solvilix.biz.conch.parts.PartIndexActivity
import com.solvilix.biz.conch.widget.NavBarView
import com.solvilix.biz.conch.widget.TaskPartCardView
import kotlinx.coroutines.launch

/**
 * Task detail page showing the 4-part progress list.
 */
class TaskPartActivity : BaseConchActivity() {

    private lateinit var viewModel: TaskPartViewModel
    private lateinit var navBar: NavBarView
    private lateinit var cardsContainer: LinearLayout

    private lateinit var courseId: String
    private lateinit var taskId: String
    private var task: Task? = null
    private var repository: TaskRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.conch_activity_task_part)

        // An extra wins over the ConchConfig default; if both are null the activity finishes and
        // onCreate returns before any view is bound.
        courseId = intent.getStringExtra("courseId") ?: ConchConfig.defaultCourseId ?: run {
            finish(); return
        }
        taskId = intent.getStringExtra("taskId") ?: ConchConfig.defaultTaskId ?: run {
            finish(); return
        }

        // Malformed JSON is swallowed and leaves task null, so the title reads "Day 0" and no
        // section ids or task JSON are passed on.
        intent.getStringExtra("taskJson")?.let { json ->
            task = runCatching { Gson().fromJson(json, Task::class.java) }.getOrNull()
        }

        navBar = findViewById(R.id.nav_bar)
        cardsContainer = findViewById(R.id.cards_container)

        navBar.setOnBackClick { finish() }
        navBar.setTitle("Day ${task?.indexNumber ?: 0}")

        // Cards are drawn before the view model exists, so the list still shows if repository
        // creation throws; taps then do nothing.
        renderCards(progress = 0)

        // Create the view model with a repository if one can be obtained; failures leave the initial cards
        if (repository == null) {
            try {
                initViewModel(TaskListRepositoryImpl.create(this))
            } catch (e: Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This guard covers a failed initViewModel. On the first resume it triggers a second load
        // right after the one in initViewModel.
        if (::viewModel.isInitialized) {
            viewModel.loadData()
        }
    }

    private fun initViewModel(repo: TaskRepository) {
        val factory = TaskPartViewModel.Factory(courseId, taskId, repo)
        viewModel = ViewModelProvider(this, factory)[TaskPartViewModel::class.java]
        bindFlows()
        viewModel.loadData()
    }

    private fun bindFlows() {
        // Each collect suspends for as long as it runs, so state and events need separate
        // coroutines; lifecycleScope cancels both when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.state.collect { state ->
                if (state is TaskPartState.Progress) {
                    renderCards(state.progress)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is TaskPartEvent.SummaryStateLoading -> {
                        ConchConfig.setSectionIds(task?.sectionIds)
                        startActivity(
                            PartIndexActivity.createIntent(
                                this@TaskPartActivity,
                                event.courseId, event.taskId, event.partId,
                                task?.let { Gson().toJson(it) }
                            )
                        )
                    }
                    is TaskPartEvent.SummaryStateError -> {
                        startActivity(
                            PartHighArticleActivity.createIntent(
                                this@TaskPartActivity, event.courseId, event.taskId
                            )
                        )
                    }
                }
            }
        }
    }

    private fun renderCards(progress: Int) {
        // Clearing first makes each render replace the four cards instead of appending more.
        cardsContainer.removeAllViews()
        val levelConfig = CourseLevel.fromCourseId(courseId)
        val parts = levelConfig.parts

        // Always four cards, so levelConfig.parts must hold at least four entries. For progress 2,
        // cards 0 and 1 are COMPLETED, 2 is IN_PROGRESS and 3 is NOT_STARTED.
        for (i in 0..3) {
            val status = when {
                i < progress -> TaskPartCardView.Status.COMPLETED
                i == progress -> TaskPartCardView.Status.IN_PROGRESS
                else -> TaskPartCardView.Status.NOT_STARTED
            }

            val card = TaskPartCardView(this)
            card.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            card.bind(
                status = status,
                meta = parts[i],
                isFirst = i == 0,
                isLast = i == 3
            ) {
                // Each lambda captures its own i, so a tap reports that card's 0-based index.
                if (::viewModel.isInitialized) viewModel.openPart(i)
            }
            cardsContainer.addView(card)
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, courseId: String, taskId: String, task: Task): Intent {
            // Writes the same extra keys that onCreate reads back.
            return Intent(context, TaskPartActivity::class.java).apply {
                putExtra("courseId", courseId)
                putExtra("taskId", taskId)
                putExtra("taskJson", Gson().toJson(task))
            }
        }
    }
}

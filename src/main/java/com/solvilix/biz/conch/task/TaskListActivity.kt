/*
 * Shows the task records of one course in a list and opens a task page when a row is tapped.
 * onCreate picks the course id, builds the views, then creates the repository and
 * TaskListViewModel. bind collects the view model's state to switch the spinner, list and empty
 * text, and collects its events to start TaskHomeActivity. Once the view model exists, every
 * resume reloads the list.
 */
package com.solvilix.biz.conch.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.conch.R
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.common.ConchConfig
import com.solvilix.biz.conch.common.ViewUtils
import kotlinx.coroutines.launch
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 课程任务列表页。
 */
class TaskListActivity : BaseConchActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyView: TextView
    private lateinit var adapter: TaskAdapter
    private lateinit var viewModel: TaskListViewModel
    private var repository: TaskRepository? = null
    private lateinit var courseId: String
    /**
     * Keeps the empty view's text from the layout, so a Success state can restore it after an
     * Error state has replaced it with the network error message.
     */
    private var emptyText: CharSequence? = null

    companion object {
        /**
         * JvmOverloads also gives Java callers a createIntent(context) form. Without a course id
         * no extra is added, and onCreate falls back to the id kept in ConchConfig.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            courseId: String? = null
        ): Intent {
            return Intent(
                context,
                TaskListActivity::class.java,
            ).apply {
                if (courseId != null) putExtra("courseId", courseId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.conch_activity_task_list)

        // The intent extra wins over the stored id. With neither, the page closes and returns
        // before any view or view model is set up. The chosen id is saved back so later pages read
        // the same course.
        val courseId = intent.getStringExtra("courseId")
            ?: ConchConfig.getCourseId() ?: run { finish(); return }
        this.courseId = courseId
        ConchConfig.setCourseId(courseId)

        initViews()
        if (repository == null) {
            try {
                initViewModel(TaskListRepositoryImpl.create(this), courseId)
            } catch (e: Exception) {
                progressBar.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                emptyView.text = getString(R.string.conch_network_error)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Needed because onCreate may return early or fail before viewModel is assigned. Otherwise
        // each resume, such as coming back from a task page, refreshes the list.
        if (::viewModel.isInitialized) {
            viewModel.loadTasks()
        }
    }

    private fun initViews() {
        recyclerView = findViewById(R.id.rv_task_list)
        progressBar = findViewById(R.id.pb_loading)
        emptyView = findViewById(R.id.tv_empty)
        emptyText = emptyView.text

        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TaskAdapter()
        recyclerView.adapter = adapter

        findViewById<ImageView>(R.id.btn_back).setOnClickListener { onBackClick() }

        ViewUtils.setStatusBarMode(this, false)

        val appbar = findViewById<View>(R.id.task_list_appbar)
        ViewUtils.applyStatusBarInset(appbar, 0)
    }

    private fun initViewModel(repository: TaskRepository, courseId: String) {
        // ViewModelProvider keeps the instance across configuration changes and uses the factory
        // only when none exists yet. A retained instance therefore keeps the courseId it was first
        // built with.
        viewModel = ViewModelProvider(
            this,
            TaskListViewModel.Factory(courseId, repository),
        )[TaskListViewModel::class.java]

        bind()
        viewModel.loadTasks()
    }

    private fun bind() {
        adapter.setOnTaskClickListener { task ->
            viewModel.onTaskClick(task)
        }

        // UI state
        lifecycleScope.launch {
            // lifecycleScope cancels this collection when the activity is destroyed. StateFlow
            // delivers the current state at once, so a retained view model redraws immediately.
            viewModel.uiStateFlow.collect { state ->
                when (state) {
                    is TaskUiState.Loading -> {
                        progressBar.visibility = View.VISIBLE
                        emptyView.visibility = View.GONE
                    }
                    is TaskUiState.Success -> {
                        progressBar.visibility = View.GONE
                        adapter.updateTasks(state.tasks)
                        emptyView.text = emptyText
                        emptyView.visibility = if (state.tasks.isEmpty()) View.VISIBLE else View.GONE
                    }
                    is TaskUiState.Error -> {
                        progressBar.visibility = View.GONE
                        adapter.updateTasks(emptyList())
                        emptyView.visibility = View.VISIBLE
                        emptyView.text = getString(R.string.conch_network_error)
                    }
                }
            }
        }

        // Events
        lifecycleScope.launch {
            // Events come from a channel, so each one reaches a single collector and is consumed
            // once. Events buffered before this collector starts are still delivered.
            viewModel.events.collect { event ->
                when (event) {
                    is TaskEvent.OpenTask -> {
                        ConchConfig.setTaskId(event.taskId)
                        startActivity(TaskHomeActivity.newIntent(this@TaskListActivity, event.courseId, event.taskId))
                    }
                }
            }
        }
    }

    private fun onBackClick() {
        finish()
    }
}

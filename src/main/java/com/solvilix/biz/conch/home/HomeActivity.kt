/*
 * Hosts the home page: onCreate shows a HomePageView, builds a repository and a HomeViewModel from
 * it, routes course clicks into the ViewModel, and collects its loading state and navigation
 * events in lifecycleScope, so collection stops when the activity is destroyed.
 */
package com.solvilix.biz.conch.home

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.task.TaskListActivity
import kotlinx.coroutines.launch

/**
 * Home 主页 Activity，负责创建视图与绑定 ViewModel/Flow。
 */
class HomeActivity : BaseConchActivity() {
  private lateinit var pageView: HomePageView
  private lateinit var viewModel: HomeViewModel
  private var repository: HomeRepository? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    pageView = HomePageView(this)
    setContentView(pageView)
    if (repository == null) {
      try {
        // If creating the repository or setting up the ViewModel throws, the view stays on screen
        // and the failure is reported only through a toast.
        val repo = HomeRepositoryImpl.create(this)
        initViewModel(repo)
      } catch (e: Exception) {
        Toast.makeText(this, "页面加载失败", Toast.LENGTH_SHORT).show()
      }
    }
  }

  private fun initViewModel(repo: HomeRepository) {
    viewModel = ViewModelProvider(this,
        HomeViewModel.Factory(repo)).get(HomeViewModel::class.java)
    bindFlows()
    // Loading starts only after bindFlows, so the click listener and both collectors are already
    // set up.
    viewModel.load()
  }

  private fun bindFlows() {
    pageView.setOnCourseClickListener { courseId ->
      viewModel.onCourseClicked(courseId)
    }
    lifecycleScope.launch {
      viewModel.uiState.collect { value ->
        pageView.setLoading(value is HomeUiState.Loading)
      }
    }
    lifecycleScope.launch {
      viewModel.events.collect { value ->
        when (value) {
          is HomeNavigation.GoTaskList -> {
            startActivity(TaskListActivity.createIntent(this@HomeActivity, value.courseId))
          }
          is HomeNavigation.NotOwned -> {
            Toast.makeText(this@HomeActivity, "你尚未拥有此课程", Toast.LENGTH_SHORT).show()
          }
        }
      }
    }
  }

  companion object
}

/*
 * Runs TaskListViewModel against the stub server through the real repository. loadTasks moves the
 * state from Loading to Success, and the test polls the main looper until that happens. It then
 * checks that the task ids arrive in the server's order.
 */
package com.solvilix.biz.conch.task

import com.solvilix.biz.phoneme.PhonemeTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The task list loads a course's tasks from the server. */
@RunWith(RobolectricTestRunner::class)
class TaskListViewModelTest {

    @Test
    fun loadsTheCourseTasks() {
        PhonemeTestSupport.startServer()
        val viewModel = TaskListViewModel("qgpic", TaskListRepositoryImpl.create(RuntimeEnvironment.getApplication()))
        viewModel.loadTasks()
        PhonemeTestSupport.awaitMain { viewModel.uiStateFlow.value !is TaskUiState.Loading }
        val state = viewModel.uiStateFlow.value as TaskUiState.Success
        assertEquals(listOf("t1", "t2"), state.tasks.map { it.id })
    }
}

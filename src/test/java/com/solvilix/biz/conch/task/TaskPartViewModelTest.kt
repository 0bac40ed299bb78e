/*
 * Drives TaskPartViewModel against the stub server. loadData publishes the learner's progress as a
 * Progress state. openPart emits a navigation event only for parts that progress reaches, and a
 * collector started first on an unconfined coroutine records the events.
 */
package com.solvilix.biz.conch.task

import com.solvilix.biz.phoneme.PhonemeTestSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A task's part list opens the parts up to the user's progress and keeps later parts locked. */
@RunWith(RobolectricTestRunner::class)
class TaskPartViewModelTest {

    @Test
    fun opensOnlyTheReachedParts() {
        PhonemeTestSupport.startServer()
        val repository = TaskListRepositoryImpl.create(RuntimeEnvironment.getApplication())
        val viewModel = TaskPartViewModel("qgpic", "t1", repository)
        val events = mutableListOf<TaskPartEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { events += it } }

        viewModel.loadData()
        PhonemeTestSupport.awaitMain { viewModel.state.value is TaskPartState.Progress }
        assertEquals(TaskPartState.Progress(2), viewModel.state.value)

        // With progress 2, part 3 lies past it and must emit nothing, while part 1 is reached. The
        // single expected event proves the locked request produced no event at all.
        viewModel.openPart(3)
        viewModel.openPart(1)
        PhonemeTestSupport.awaitMain { events.isNotEmpty() }
        assertEquals(listOf(TaskPartEvent.SummaryStateLoading("qgpic", "t1", 1)), events)
    }
}

/*
 * Drives TaskHomeViewModel directly, with the real repository pointed at the stub server. loadData
 * moves state out of Loading into Success. onChallengeCardClick then emits a navigation event into
 * a collector that was started before any call.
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

/** A task's home loads the task and its challenge; the challenge card opens the challenge while a question is unanswered. */
@RunWith(RobolectricTestRunner::class)
class TaskHomeViewModelTest {

    @Test
    fun loadsTheTaskAndOpensTheUnfinishedChallenge() {
        PhonemeTestSupport.startServer()
        val repository = TaskListRepositoryImpl.create(RuntimeEnvironment.getApplication())
        val viewModel = TaskHomeViewModel("qgpic", "t1", repository)
        val events = mutableListOf<TaskHomeEvent>()
        // The collector is launched on Dispatchers.Unconfined, so it is already subscribed when
        // the click emits its event; otherwise the event could pass uncollected.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { events += it } }

        viewModel.loadData()
        PhonemeTestSupport.awaitMain { viewModel.state.value !is TaskHomeState.Loading }
        val state = viewModel.state.value as TaskHomeState.Success
        assertEquals(1, state.task.indexNumber)
        // The seeded challenge status of 1 is the case in which the card click below is expected
        // to navigate.
        assertEquals(1, state.userConsolidation!!.status)

        viewModel.onChallengeCardClick()
        PhonemeTestSupport.awaitMain { events.isNotEmpty() }
        assertEquals(TaskHomeEvent.NavigateToChallenge("qgpic", "t1"), events.single())
    }
}

/*
 * Tests OverviewViewModel against the test server in two steps. First, fetchUnits fills uiState
 * and sets PhonemeCache's total. Then onLessonClick on unit 1's first lesson emits an event and
 * caches that lesson's phonemes. The events are a flow, so a collector is launched before the
 * click and cancelled once an event arrives.
 */
package com.solvilix.biz.phoneme.overview

import api.ApiServiceFactory
import app.phoneme.PhonemeCache
import com.solvilix.biz.phoneme.PhonemeTestSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The phoneme course overview: units and guide load, and tapping a lesson caches its phonemes. */
@RunWith(RobolectricTestRunner::class)
class OverviewViewModelTest {

    @Test
    fun loadsUnitsAndOpensALesson() {
        PhonemeTestSupport.startServer()
        val api = ApiServiceFactory.create(RuntimeEnvironment.getApplication())
        val viewModel = OverviewViewModel.Factory(OverviewRepositoryImpl(api)).create(OverviewViewModel::class.java)

        viewModel.fetchUnits(force = true)
        PhonemeTestSupport.awaitMain { viewModel.uiState.value !is OverviewState.Loading }

        val state = viewModel.uiState.value
        assertTrue(state.toString(), state is OverviewState.Success)
        val success = state as OverviewState.Success
        assertEquals(2, success.units.size)
        assertEquals(listOf("听", "看", "读"), success.guide.page1?.keyPoints)
        // The cached total is the lesson count of all units.
        assertEquals(3, PhonemeCache.getTotal())

        val lesson = success.units[0].lessons[0]
        val events = mutableListOf<OverviewEvent>()
        // Main.immediate starts the collector at once on the main thread, so it is already
        // subscribed when onLessonClick emits.
        val job = GlobalScope.launch(Dispatchers.Main.immediate) { viewModel.events.collect { events.add(it) } }
        viewModel.onLessonClick(0, 0, lesson)
        PhonemeTestSupport.awaitMain { events.isNotEmpty() }
        job.cancel()

        assertEquals(OverviewEvent.LessonStarted(true), events.first())
        assertEquals("l1", PhonemeCache.getSelectedId())
        // p2 at index 1, and p2 as p1's next neighbour, show that the cache keeps the lesson's
        // phoneme order.
        assertEquals(1, PhonemeCache.indexOfPhoneme("p2"))
        assertEquals("p2", PhonemeCache.getNeighborId("p1", true))
    }
}

/*
 * Creates the view model for course qgpic, task t1, index 0 and sections s1 and s2, with a
 * repository backed by the test server. It loads the intro, waits for the state to leave Loading,
 * and then asks it to emit its navigation event.
 */
package com.solvilix.biz.conch.parts

import com.solvilix.biz.phoneme.PhonemeTestSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A part's index page loads the intro audio of its section and then leads on to the part. */
@RunWith(RobolectricTestRunner::class)
class PartIndexViewModelTest {

    @Test
    fun loadsTheIntroAudioAndNavigatesToThePart() {
        PhonemeTestSupport.startServer()
        val repository = PartRepositoryImpl.create(RuntimeEnvironment.getApplication())
        // The intro URL checked below ends in s1, so the intro is taken from the first section id
        // of the list.
        val viewModel = PartIndexViewModel("qgpic", "t1", 0, listOf("s1", "s2"), repository)
        val events = mutableListOf<PartEvent>()
        // With Unconfined the collector runs as soon as an event is emitted. That lets the list be
        // asserted right after emitEvent without waiting.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { events += it } }

        viewModel.loadIntro()
        PhonemeTestSupport.awaitMain { viewModel.state.value != SentenceShareInfo.Loading }
        assertEquals(SentenceShareInfo.Success("http://127.0.0.1/intro-s1.mp3"), viewModel.state.value)

        viewModel.emitEvent()
        // The navigation event carries the same course, task and index, with false as its last
        // value.
        assertEquals(listOf(PartEvent.Navigate("qgpic", "t1", 0, false)), events)
    }
}

/*
 * Builds the view model through its Factory with a repository backed by the test server. It
 * collects navigation events into a list, loads courses, and waits for the state to leave Loading.
 * It then clicks an owned course and one not owned, and waits for both events in order before
 * stopping the collector.
 */
package com.solvilix.biz.conch.home

import com.solvilix.base.http.SBClient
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

/** The conch course home: courses load; an owned course opens its task list, another is refused. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    @Test
    fun opensOwnedCoursesOnly() {
        PhonemeTestSupport.startServer()
        val viewModel = HomeViewModel.Factory(HomeRepositoryImpl.create(RuntimeEnvironment.getApplication()))
            .create(HomeViewModel::class.java)
        val nav = mutableListOf<HomeNavigation>()
        // The collector starts on Main.immediate before any click, so no navigation event is
        // emitted unseen. It runs in GlobalScope, so it must be cancelled by hand once two events
        // have arrived.
        val job = GlobalScope.launch(Dispatchers.Main.immediate) { viewModel.navigation.collect { nav.add(it) } }

        viewModel.loadCourses()
        PhonemeTestSupport.awaitMain { viewModel.uiState.value !is HomeUiState.Loading }
        val state = viewModel.uiState.value
        // The state's toString is the failure message, so an error state shows its contents.
        assertTrue(state.toString(), state is HomeUiState.Success)
        assertEquals(2, (state as HomeUiState.Success).courses.size)

        // qgpic is owned and leads to its task list; ftgrq is not owned. The list keeps them in
        // click order, and the assertions check them by index.
        viewModel.onCourseClick("qgpic")
        viewModel.onCourseClicked("ftgrq")
        PhonemeTestSupport.awaitMain { nav.size == 2 }
        job.cancel()

        assertEquals(HomeNavigation.GoTaskList("qgpic"), nav[0])
        assertEquals(HomeNavigation.NotOwned, nav[1])
    }
}

/*
 * Runs ReviewViewModel against the test server. Each test starts the server, builds the API and
 * repository from the Robolectric application, calls loadReview, and waits on the main looper
 * until the state is no longer ReviewFetchLoading. Lesson l1 should give the success payload, and
 * an unknown id should end in ReviewFetchError.
 */
package com.solvilix.biz.phoneme.lesson

import api.ApiServiceFactory
import com.solvilix.biz.phoneme.PhonemeTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Reviewing a lesson: the review of the lesson comes from the server with its phonemes and conclusions. */
@RunWith(RobolectricTestRunner::class)
class ReviewViewModelTest {

    @Test
    fun loadsTheLessonReview() {
        PhonemeTestSupport.startServer()
        val api = ApiServiceFactory.PhonemeApiProviderInstance.create(RuntimeEnvironment.getApplication())
        val viewModel = ReviewViewModel(ReviewRepositoryImpl(api))

        viewModel.loadReview("l1")
        // The wait only checks for "not loading", so the assertions see whichever final state
        // arrives; the state's text is passed as the message so an unexpected state is visible
        // when the test fails.
        PhonemeTestSupport.awaitMain { viewModel.state.value !is ReviewFetchState.ReviewFetchLoading }

        val state = viewModel.state.value
        assertTrue(state.toString(), state is ReviewFetchState.ReviewFetchSuccess)
        val review = (state as ReviewFetchState.ReviewFetchSuccess).review
        assertEquals(listOf("/iː/", "/ɪ/"), review.phonemes.map { it.content })
        assertEquals("<bay-rtx style=\"color:#F5A623\">Sit</bay-rtx> in the <bay-rtx style=\"color:#2DB08C\">seat</bay-rtx>.", review.sentence.formattedContentEn)
        assertEquals(2, review.conclusions.size)
    }

    @Test
    fun aMissingLessonGivesAnError() {
        PhonemeTestSupport.startServer()
        val api = ApiServiceFactory.create(RuntimeEnvironment.getApplication())
        val viewModel = ReviewViewModel(ReviewRepositoryImpl(api))

        viewModel.loadReview("nope")
        PhonemeTestSupport.awaitMain { viewModel.state.value !is ReviewFetchState.ReviewFetchLoading }

        assertTrue(viewModel.state.value is ReviewFetchState.ReviewFetchError)
    }
}

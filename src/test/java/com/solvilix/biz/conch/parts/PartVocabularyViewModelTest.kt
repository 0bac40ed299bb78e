/*
 * Builds the view model for course qgpic and section v1 with a repository backed by the test
 * server, and collects its events on the main dispatcher. Each word is asked twice: first by its
 * phonetic, then by ear after revealAnalysis. The test answers w1 right in both rounds and w2
 * wrong. It then checks the completed section's correct ids and the two counts posted to the score
 * path.
 */
package com.solvilix.biz.conch.parts

import com.solvilix.biz.phoneme.PhonemeTestSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The vocabulary part: a word asked twice (by its phonetic, then by ear) counts only when both
 * rounds are right; the last question sends the two counts and completes the section.
 */
@RunWith(RobolectricTestRunner::class)
class PartVocabularyViewModelTest {

    @Test
    fun aWordRightInBothRoundsCountsAndTheScoreIsSent() {
        val url = PhonemeTestSupport.startServer()
        val vm = PartVocabularyViewModel("qgpic", "v1", listOf("v1"),
            PartRepositoryImpl.create(RuntimeEnvironment.getApplication()))
        val events = mutableListOf<PartEvent>()
        // Under Robolectric, Main runs on the main looper, so events reach the list only while
        // awaitMain is idling it.
        CoroutineScope(Dispatchers.Main).launch { vm.eventFlow.collect { events += it } }

        vm.loadSection()
        PhonemeTestSupport.awaitMain { vm.state().value is PartUiState.Question }
        var q = vm.state().value as PartUiState.Question
        assertEquals("/ˈhɑːbə/", q.stem)
        assertEquals(0, q.answerIndex)
        // Loading a question also emits a PlayAudio event with the word's audio URL.
        assertEquals(PartEvent.PlayAudio("http://127.0.0.1/harbour.mp3"), events.last())

        vm.submitAnswer(0)
        PhonemeTestSupport.awaitMain { events.lastOrNull() == PartEvent.Answered(true) }
        // After the first round, revealAnalysis asks the same word again in listen mode instead of
        // showing the analysis. The state is read at once without waiting.
        vm.revealAnalysis() // the same word again, by ear
        q = vm.state().value as PartUiState.Question
        assertTrue(q.isListenMode)
        assertEquals(listOf("港口", "收获", "盘旋"), q.choices)
        vm.submitAnswer(0)
        // After the second round, revealAnalysis emits ShowAnalysis instead.
        vm.revealAnalysis()
        PhonemeTestSupport.awaitMain { events.lastOrNull() == PartEvent.ShowAnalysis }

        vm.nextQuestion()
        q = vm.state().value as PartUiState.Question
        assertEquals("w2", q.question.id)
        // Choice 1 is wrong for w2. The following nextQuestion finishes the section, since w2 is
        // the last word.
        vm.submitAnswer(1) // wrong
        vm.nextQuestion()
        PhonemeTestSupport.awaitMain { events.lastOrNull() is PartEvent.SectionCompleted }

        // Only w1, right in both rounds, is among the correct ids.
        assertEquals(listOf("w1"), (events.last() as PartEvent.SectionCompleted).correctIds)
        val sent = OkHttpClient().newCall(Request.Builder().url(url + "conch/courses/qgpic/tasks/t1/score").build())
            .execute().body!!.string()
        // Both counts posted are 1.
        assertEquals("{\"phone_recog\":1,\"word_listening\":1}", sent)
    }
}

/*
 * Runs the repository's two suspending calls inside runBlocking against the test server. First it
 * checks the fetched section's task id and question ids. Then it submits a score and reads back
 * from the score path the JSON the submission is expected to have posted.
 */
package com.solvilix.biz.conch.parts

import com.solvilix.biz.phoneme.PhonemeTestSupport
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A course part loads its section and reports the two correct counts of the task. */
@RunWith(RobolectricTestRunner::class)
class PartRepositoryImplTest {

    @Test
    fun loadsTheSectionAndSubmitsTheScore() {
        val url = PhonemeTestSupport.startServer()
        val repository = PartRepositoryImpl.create(RuntimeEnvironment.getApplication())
        runBlocking {
            val section = repository.fetchSection("s1")
            assertEquals("t1", section.taskId)
            assertEquals(listOf("q1", "q2"), section.questions.map { it.id })

            // The two counts 3 and 2 must arrive as phone_recog and word_listening, in that order,
            // in the body checked below.
            repository.submitScore("qgpic", "t1", 3, 2)
        }
        val sent = OkHttpClient().newCall(Request.Builder().url(url + "conch/courses/qgpic/tasks/t1/score").build())
            .execute().body!!.string()
        assertEquals("{\"phone_recog\":3,\"word_listening\":2}", sent)
    }
}

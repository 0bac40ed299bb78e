package com.solvilix.biz.conch.hivoice

import android.Manifest
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * Sentence read-aloud: no take without the microphone permission; a take stops by itself at its
 * cap, and an empty recording is never sent for scoring.
 */
@RunWith(RobolectricTestRunner::class)
class ConchScoreManagerTest {

    @Test
    fun withoutTheMicrophoneNothingIsRecorded() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val manager = ConchScoreManager(app)

        manager.startRecording("The tide came in.")

        assertEquals(ScoreState.Idle, manager.stateFlow.value)
        assertEquals("需要麦克风权限", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTakeStopsAtItsCapAndAnEmptyRecordingIsNotScored() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val manager = ConchScoreManager(app, autoStopMillis = 1_000L)

        manager.startRecording("The tide came in.")
        assertTrue(manager.stateFlow.value is ScoreState.Recording)

        // The cap stops the take; the host's recorder wrote nothing, so it counts as failed.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(ScoreState.Idle, manager.stateFlow.value)
        assertEquals("录音失败", ShadowToast.getTextOfLatestToast())
        manager.release()
    }
}

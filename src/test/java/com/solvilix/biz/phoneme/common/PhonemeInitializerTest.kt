package com.solvilix.biz.phoneme.common

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.phoneme.overview.OverviewActivity
import db.StudyTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The phoneme module's initializer, run by the app at start-up: its url handler opens the course
 * overview from a phoneme link, and the app going to the background pauses the study timer.
 */
@RunWith(RobolectricTestRunner::class)
class PhonemeInitializerTest {

    @Test
    fun aPhonemeLinkOpensTheCourseOverview() {
        val page = Robolectric.buildActivity(BizActivity::class.java).setup().get()

        assertTrue(UrlRouter.handleUrl(page, "solvilix.native.app://flutter/phoneme"))
        val next = shadowOf(page).nextStartedActivity
        assertEquals(OverviewActivity::class.java.name, next.component!!.className)

        assertFalse(UrlRouter.handleUrl(page, "solvilix.native.app://flutter/other"))
    }

    @Test
    fun goingToTheBackgroundPausesTheStudyTimer() {
        // The process lifecycle is driven by hand: the observer was added on the main thread at boot.
        shadowOf(Looper.getMainLooper()).idle()
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertFalse(StudyTimer.isPaused)

        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertTrue(StudyTimer.isPaused)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertFalse(StudyTimer.isPaused)
    }
}

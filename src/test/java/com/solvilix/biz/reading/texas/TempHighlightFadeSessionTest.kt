/*
 * Drives TempHighlightFadeSession through a FakeDriver that stores each scheduled callback instead
 * of running it. The test fires the hold, alpha and end callbacks by hand and reads the session's
 * reactions from Recorder. The first test takes the delayed style from createFadeStyle and runs it
 * through hold, one alpha step and the end, finishing uninterrupted. The second cancels during the
 * hold, then reuses the same session with an out-of-view style. That style finishes within start,
 * without any driver callback being fired.
 */
package com.solvilix.biz.reading.texas

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A temporary highlight holds, fades out and finishes; a cancel ends it as interrupted. */
class TempHighlightFadeSessionTest {

    private class FakeDriver : TempHighlightFadeSession.Driver {
        var hold: (() -> Unit)? = null
        var holdDelay = -1L
        var alpha: ((Float) -> Unit)? = null
        var end: (() -> Unit)? = null
        val disposed = mutableListOf<Any>()

        /**
         * The driver hands back fixed strings as handles, so a test can check by value which
         * handle the session released.
         */
        override fun scheduleHold(delayMs: Long, onHold: () -> Unit): Any {
            holdDelay = delayMs
            hold = onHold
            return "hold"
        }

        override fun scheduleFade(durationMs: Long, onAlpha: (Float) -> Unit, onEnd: () -> Unit): Any {
            alpha = onAlpha
            end = onEnd
            return "fade"
        }

        /**
         * cancelHandle and disposeHandle append to the same list, so `disposed` does not tell the
         * two apart.
         */
        override fun cancelHandle(handle: Any) {
            disposed.add(handle)
        }

        override fun disposeHandle(handle: Any) {
            disposed.add(handle)
        }
    }

    private class Recorder : TempHighlightFadeSession.Listener {
        val alphas = mutableListOf<Float>()
        val finished = mutableListOf<Boolean>()
        override fun onAlphaChanged(alpha: Float) {
            alphas.add(alpha)
        }

        override fun onFinished(interrupted: Boolean) {
            finished.add(interrupted)
        }
    }

    @Test
    fun delayedStyleHoldsThenFadesThenFinishes() {
        val driver = FakeDriver()
        val recorder = Recorder()
        val session = TempHighlightFadeSession(driver, recorder)
        session.start(HighlightAnimations.createFadeStyle(animationsDisabled = false, selectionInView = true))
        assertTrue(session.isActive)
        // createFadeStyle picks a 250 ms hold when animations are on and the selection is in view.
        assertEquals(250L, driver.holdDelay)
        // The `!!` throws if the session never scheduled that step, which fails the test at the
        // missing step.
        driver.hold!!.invoke()
        driver.alpha!!.invoke(0.4f)
        driver.end!!.invoke()
        assertEquals(listOf(0.4f), recorder.alphas)
        assertEquals(listOf(false), recorder.finished)
        assertFalse(session.isActive)
    }

    @Test
    fun cancelDuringHoldFinishesInterruptedAndImmediateEndsAtOnce() {
        val driver = FakeDriver()
        val recorder = Recorder()
        val session = TempHighlightFadeSession(driver, recorder)
        // An explicit Delayed style skips createFadeStyle, so the hold and fade lengths are the
        // test's own.
        session.start(HighlightAnimations.FadeStyle.Delayed(holdMs = 100, fadeMs = 300))
        session.cancel()
        assertEquals(listOf(true), recorder.finished)
        assertTrue(driver.disposed.contains("hold"))
        // Selection out of view: no animation, finished right away.
        session.start(HighlightAnimations.createFadeStyle(animationsDisabled = false, selectionInView = false))
        // The first result, true, comes from the cancel. The second, false, was delivered during
        // start itself, since no driver callback was fired after it.
        assertEquals(listOf(true, false), recorder.finished)
        assertFalse(session.isActive)
    }
}

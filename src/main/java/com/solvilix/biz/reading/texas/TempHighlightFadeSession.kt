/*
 * Runs a temporary highlight through an optional hold and then a fade, with timers supplied by
 * Driver and progress reported to Listener. State moves IDLE to HOLDING to FADING and back to
 * IDLE, and start first cancels any run in progress. Each run reports onFinished at most once:
 * true when cut short by cancel, false when the fade ends or the style is Immediate; reset returns
 * to IDLE without reporting.
 */
package com.solvilix.biz.reading.texas

internal class TempHighlightFadeSession(
    private val driver: Driver,
    private val listener: Listener
) {

    private enum class State {
        IDLE,
        HOLDING,
        FADING
    }

    interface Driver {
        fun scheduleHold(delayMs: Long, onHold: () -> Unit): Any
        fun scheduleFade(durationMs: Long, onAlpha: (Float) -> Unit, onEnd: () -> Unit): Any
        fun cancelHandle(handle: Any)
        fun disposeHandle(handle: Any)
    }

    interface Listener {
        fun onAlphaChanged(alpha: Float)
        fun onFinished(interrupted: Boolean)
    }

    private var state = State.IDLE
    private var holdDuration = 0L
    private var fadeDuration = 0L
    private var holdHandle: Any? = null
    private var fadeHandle: Any? = null

    val isActive: Boolean
        get() = state != State.IDLE

    /**
     * If a run is active, its listener gets onFinished(true) before the new run starts; a Delayed
     * style with holdMs of 0, say fadeMs 300, goes straight to FADING for 300 ms.
     */
    fun start(fadeStyle: HighlightAnimations.FadeStyle) {
        cancel()
        when (fadeStyle) {
            is HighlightAnimations.FadeStyle.Immediate -> {
                finish(false)
            }

            is HighlightAnimations.FadeStyle.Delayed -> {
                holdDuration = fadeStyle.holdMs
                fadeDuration = fadeStyle.fadeMs
                if (holdDuration <= 0L) {
                    startFade(fadeDuration)
                } else {
                    startHold()
                }
            }
        }
    }

    fun cancel() {
        if (state == State.IDLE) {
            return
        }
        releaseHandles()
        finish(true)
    }

    /**
     * Releases timers quietly, so the listener never hears that this run ended.
     */
    fun reset() {
        if (state == State.IDLE) {
            return
        }
        releaseHandles()
        state = State.IDLE
    }

    /**
     * Restarts the whole hold duration rather than the time left, and does nothing unless
     * currently holding.
     */
    fun resumeHold() {
        if (state != State.HOLDING) {
            return
        }
        holdHandle?.let(driver::disposeHandle)
        holdHandle = null
        startHold()
    }

    private fun startHold() {
        state = State.HOLDING
        // The handle is cleared before fading so releaseHandles will not dispose a hold that has
        // already fired.
        holdHandle = driver.scheduleHold(holdDuration) {
            holdHandle = null
            startFade(fadeDuration)
        }
    }

    private fun startFade(durationMs: Long) {
        state = State.FADING
        fadeHandle = driver.scheduleFade(
            durationMs,
            { alpha ->
                if (state == State.FADING) {
                    listener.onAlphaChanged(alpha)
                }
            },
            {
                if (state == State.FADING) {
                    fadeHandle = null
                    finish(false)
                }
            }
        )
    }

    private fun releaseHandles() {
        // Hold handles are disposed while fade handles are cancelled, matching the two Driver
        // calls.
        holdHandle?.let(driver::disposeHandle)
        holdHandle = null
        fadeHandle?.let(driver::cancelHandle)
        fadeHandle = null
    }

    private fun finish(interrupted: Boolean) {
        // State becomes IDLE before the listener runs, so a listener that calls start again finds
        // nothing to cancel.
        state = State.IDLE
        listener.onFinished(interrupted)
    }
}

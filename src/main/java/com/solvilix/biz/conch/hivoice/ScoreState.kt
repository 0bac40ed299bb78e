package com.solvilix.biz.conch.hivoice

/** The state of a read-aloud take: idle, recording, being scored, or scored. */
sealed class ScoreState {
    object Idle : ScoreState()

    /** [startedAt] is when the take began (ms since boot of the clock). */
    class Recording(val startedAt: Long = System.currentTimeMillis()) : ScoreState()

    object Stopping : ScoreState()

    /** A scored take: its level (0-5), the recording's uri and the service's full result. */
    class Scored(val level: Int, val path: String, val voice: HiVoiceResult) : ScoreState()
}

package com.solvilix.biz.phoneme.hivoice

/** The state of the practice recorder. */
sealed class RecordState {
    object Idle : RecordState()
    object Recording : RecordState()
    object Error : RecordState()

    /** A scored attempt: [text] is the recording's file path, [score] its stars from 1 to 5. */
    class Result(val text: String?, val score: Int) : RecordState()
}

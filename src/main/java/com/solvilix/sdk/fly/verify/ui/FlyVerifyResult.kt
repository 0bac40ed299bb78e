package com.solvilix.sdk.fly.verify.ui

/**
 * How a one-tap login or bind page ended.
 */
sealed class FlyVerifyResult {

    /** The number was verified; the tokens go to the server. */
    data class Success(val opToken: String, val operator: String, val loginToken: String) : FlyVerifyResult()

    data class Failed(val reason: Int, val message: String) : FlyVerifyResult()

    object Cancelled : FlyVerifyResult()

    /** The user chose another way to log in or bind. */
    object OtherAuthClicked : FlyVerifyResult()

    /** The user skipped binding a phone. */
    object Skip : FlyVerifyResult()
}

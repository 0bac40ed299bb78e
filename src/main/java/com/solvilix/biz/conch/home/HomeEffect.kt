/*
 * Sealed set of one-shot home outcomes: dismissal, completion, or error with cause.
 */
package com.solvilix.biz.conch.home

sealed class HomeEffect {
    object Dismissed : HomeEffect()
    object Completed : HomeEffect()
    data class Error(val cause: Throwable) : HomeEffect()
}

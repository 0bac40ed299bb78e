package com.solvilix.biz.homework.common.navigation

/**
 * The homework home's writing list, as the target a step page returns to.
 */
object WritingHomeIntentTarget {
    fun value(): String = "writing"
}

package com.solvilix.biz.conch.hivoice

/** Turns a 0-100 speech score into a level of 0-5: each started 20 points is one level. */
object ScoreLevelCalculator {
    fun level(score: Int): Int = ((score + 19) / 20).coerceIn(0, 5)
}

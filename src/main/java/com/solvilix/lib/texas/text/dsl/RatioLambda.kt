/*
 * Sizes the receiver from the parent height, optionally minus the drawn height, with the width set
 * to ratio times that height.
 */
package com.solvilix.lib.texas.text.dsl

import ui.PracticeUiState

internal class RatioLambda(
    private val excludeBaselineOffset: Boolean,
    private val ratio: Float
) : (PracticeUiState, Float, Float) -> Unit {

    override fun invoke(
        receiver: PracticeUiState,
        parentHeight: Float,
        drawnHeight: Float
    ) {
        val h = if (excludeBaselineOffset) {
            parentHeight - drawnHeight
        } else {
            parentHeight
        }
        // For example, parentHeight 40, drawnHeight 10, ratio 2 and exclusion on give h = 30 and a
        // size of 60 by 30.
        receiver.setSize(ratio * h, h)
    }
}

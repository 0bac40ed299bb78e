/*
 * Sets the receiver to the fixed width and height given at construction, ignoring both height
 * arguments passed to it.
 */
package com.solvilix.lib.texas.text.dsl

import ui.PracticeUiState

internal class FixedLambda(
    private val width: Float,
    private val height: Float
) : (PracticeUiState, Float, Float) -> Unit {

    override fun invoke(
        receiver: PracticeUiState,
        parentHeight: Float,
        drawnHeight: Float
    ) {
        receiver.setSize(width, height)
    }
}

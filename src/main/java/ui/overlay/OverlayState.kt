package ui.overlay

import android.view.ViewGroup

/**
 * Sealed represent overlay ui state
 */
sealed class OverlayState {

    object Hidden : OverlayState()

    /**
     * show renders into the given container and returns the resulting progress state.
     */
    class Content(
        val show: suspend (ViewGroup) -> ProgressState
    ) : OverlayState()
}

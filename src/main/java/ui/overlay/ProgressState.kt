package ui.overlay

/**
 * Represent progress ui state
 */
sealed class ProgressState {

    /**
     * Returned by OverlayState.Content.show to report whether progress is displayed.
     */
    object Showing : ProgressState()

    object Hidden : ProgressState()
}

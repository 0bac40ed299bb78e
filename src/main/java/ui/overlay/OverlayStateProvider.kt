package ui.overlay

/**
 * Overlay state provider
 */
interface OverlayStateProvider {

    /**
     * provide a state depending on activity context
     */
    suspend fun resolveState(contextProvider: ActivityContextProvider): OverlayState?
}

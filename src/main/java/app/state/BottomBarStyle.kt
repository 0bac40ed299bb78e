package app.state

/**
 * Base of screen states that carry a bottom bar.
 */
open class BottomBarStyle

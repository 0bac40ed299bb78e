package ui

/**
 * Size of an inline box of the Texas text DSL, set by its size lambda (a fixed size, or a ratio of
 * the line height).
 */
class PracticeUiState {
    var width = 0f
        private set
    var height = 0f
        private set

    fun setSize(width: Float, height: Float) {
        this.width = width
        this.height = height
    }
}

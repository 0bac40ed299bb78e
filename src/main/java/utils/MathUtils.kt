package utils

/** Small number helpers of the course screens. */
object MathUtils {
    /** [value], but never below [min] (a progress bar shows at least its first step). */
    @JvmStatic
    fun clamp(value: Int, min: Int): Int = if (value < min) min else value
}

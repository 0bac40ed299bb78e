package callback

/**
 * A callback of three values, called as a function.
 */
typealias LessonClickListener<P1, P2, P3, R> = (P1, P2, P3) -> R
